/*
 * Wraps Glide image loading with the application context. glideGif plays a GIF resource once. When
 * the resource is ready, it sums every frame's delay, read through reflection into Glide's
 * internal decoder, and schedules the listener callback on the ImageView after that total. The
 * reflection walks GifDrawable.state, then its frameLoader, then that loader's gifDecoder, so it
 * depends on those private names in the Glide build in use. If any is missing, the exception is
 * printed and the callback never fires.
 */
package com.alneza.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alneza.base.ZbApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GlideUtils {
    public static void load(ImageView iv, Object url) {
        // Using the application context ties the request to no Activity or Fragment lifecycle, so
        // leaving the screen does not cancel it.
        Glide.with(ZbApplication.getInstance()).load(url).into(iv);
    }
    public static void glideGif(ImageView imageView, int res, GifListener gifListener){
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(ZbApplication.getInstance())
                .asGif()
                .load(res)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual; the GifListener
                        // is never called when loading fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        int duration = 0;
                        try {
                            Field gifStateField = GifDrawable.class.getDeclaredField("state");
                            gifStateField.setAccessible(true);
                            Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                            gifFrameLoaderField.setAccessible(true);
                            Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            // Unwraps in order: state from the drawable, frameLoader from the
                            // state, gifDecoder from the loader.
                            Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(gifStateField.get(resource)));
                            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelayMethod.setAccessible(true);
                            //设置播放次数，-1无限循环
                            resource.setLoopCount(1);
                            //获取gif播放一次所需要时间
                            int frameCount=resource.getFrameCount();
                            for (int i = 0; i < frameCount; i++){
                                //每一帧动画显示时间，累加起来为gif执行一遍所需要的时间
                                int t = (int)getDelayMethod.invoke(gifDecoder,i);
                                duration = duration +t;
                            }
                            //播放一遍后执行的操作
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifListener != null){
                                        gifListener.gifPlayComplete();
                                    }
                                }
                            },duration);

                            // Called right after scheduling the callback; because false is
                            // returned, Glide still delivers the drawable to the ImageView target.
                            resource.stop();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Every path, including each caught exception, returns false, so the GIF
                        // still reaches the view.
                        return false;

                    }

                })
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Invoked from the posted Runnable on the UI thread, and only when the reflection steps above
     * all succeed.
     */
    public interface GifListener{
        void gifPlayComplete();
    }
}
