/*
 * Stand-in for the native packet codec libprotocal, which cannot be had: a small JNI library
 * written from its callers (NativeProtocal, the SportWorker and the chair stand-in). Not the
 * maker's format. One frame:
 *
 *   start(1) command(1) length(1) payload(length) check(1) '\r' '\n'
 *
 * start is 0xA5 for a request from the app and 0x5A for a reply from the chair; check is the XOR
 * of command, length and every payload byte.
 */
#include <jni.h>
#include <string.h>

#define START_REQUEST 0xA5
#define START_REPLY 0x5A
#define FRAME_EXTRA 6 /* start, command, length, check, CR, LF */

static unsigned char check_of(const unsigned char *frame, int length)
{
	unsigned char check = 0;
	int i;

	/* command, length and payload follow the start byte */
	for (i = 1; i < 3 + length; i++) {
		check ^= frame[i];
	}
	return check;
}

/* encode(int cmd, byte[] param, int length, int request): one frame holding length bytes of
 * param, or null when the payload does not fit the length byte. */
JNIEXPORT jbyteArray JNICALL Java_com_dravitro_bluetooth_communicator_NativeProtocal_encode(
		JNIEnv *env, jclass clazz, jint cmd, jbyteArray param, jint length, jint request)
{
	unsigned char frame[255 + FRAME_EXTRA];
	jbyteArray result;

	if (length < 0 || length > 255 || (*env)->GetArrayLength(env, param) < length) {
		return NULL;
	}
	frame[0] = request ? START_REQUEST : START_REPLY;
	frame[1] = (unsigned char) cmd;
	frame[2] = (unsigned char) length;
	if (length > 0) {
		(*env)->GetByteArrayRegion(env, param, 0, length, (jbyte *) frame + 3);
	}
	frame[3 + length] = check_of(frame, length);
	frame[4 + length] = '\r';
	frame[5 + length] = '\n';

	result = (*env)->NewByteArray(env, length + FRAME_EXTRA);
	(*env)->SetByteArrayRegion(env, result, 0, length + FRAME_EXTRA, (jbyte *) frame);
	return result;
}

/* decode(byte[] target, int length, int request): every whole frame of the asked kind (requests
 * when request is 1, replies when 0) in the first length bytes, as a Reply with the command, status
 * 0 and the payload as detail. A frame whose check or end bytes are wrong is dropped, and the
 * search for the next start byte goes on after its start byte. */
JNIEXPORT jobjectArray JNICALL Java_com_dravitro_bluetooth_communicator_NativeProtocal_decode(
		JNIEnv *env, jclass clazz, jbyteArray target, jint length, jint request)
{
	unsigned char start = request ? START_REQUEST : START_REPLY;
	jclass replyClass = (*env)->FindClass(env, "com/dravitro/bluetooth/communicator/Reply");
	jmethodID init;
	jfieldID commandField, statusField, detailField;
	jobjectArray result;
	unsigned char *data;
	int offsets[1024];
	int count = 0;
	int i = 0;

	if (replyClass == NULL) {
		return NULL;
	}
	if (length > (*env)->GetArrayLength(env, target)) {
		length = (*env)->GetArrayLength(env, target);
	}
	data = (unsigned char *) (*env)->GetByteArrayElements(env, target, NULL);

	while (i + FRAME_EXTRA <= length && count < 1024) {
		int payload = data[i + 2];
		int end = i + 3 + payload;
		if (data[i] == start && end + 3 <= length && data[end] == check_of(data + i, payload)
				&& data[end + 1] == '\r' && data[end + 2] == '\n') {
			offsets[count++] = i;
			i = end + 3;
		} else {
			i++;
		}
	}

	init = (*env)->GetMethodID(env, replyClass, "<init>", "()V");
	commandField = (*env)->GetFieldID(env, replyClass, "command", "I");
	statusField = (*env)->GetFieldID(env, replyClass, "status", "I");
	detailField = (*env)->GetFieldID(env, replyClass, "detail", "[B");
	result = (*env)->NewObjectArray(env, count, replyClass, NULL);
	for (i = 0; i < count; i++) {
		unsigned char *frame = data + offsets[i];
		jobject reply = (*env)->NewObject(env, replyClass, init);
		jbyteArray detail = (*env)->NewByteArray(env, frame[2]);
		(*env)->SetByteArrayRegion(env, detail, 0, frame[2], (jbyte *) frame + 3);
		(*env)->SetIntField(env, reply, commandField, frame[1]);
		(*env)->SetIntField(env, reply, statusField, 0);
		(*env)->SetObjectField(env, reply, detailField, detail);
		(*env)->SetObjectArrayElement(env, result, i, reply);
		(*env)->DeleteLocalRef(env, detail);
		(*env)->DeleteLocalRef(env, reply);
	}
	(*env)->ReleaseByteArrayElements(env, target, (jbyte *) data, JNI_ABORT);
	return result;
}
