/*
 * Constant method names for requests, each a dotted identifier, plus a fixed suffix of shared
 * query parameters and a security code value.
 */
package com.alneza.base.http;

public interface ConstantsUrl {
    String LOGIN_URL = "fenxiao.app.login";
    String HOME_URL="fenxiao.app.home";
    String TEAM_LIST="fenxiao.app.team.list";
    String REMUNERATION_LIST="fenxiao.app.remuneration.list";
    String REPORT_LIST="fenxiao.app.report.list";
    String PERSONAL_CENTER="fenxiao.app.personal.center";
    String INCOME_LIST="fenxiao.app.account.income.list";
    String WITHDRAW_LIST="fenxiao.app.account.withdraw.list";
    String WITHDRAW_CREATE="fenxiao.app.withdraw.create";
    String SEND_CODE="fenxiao.app.sms";
    String CREATE_ORDER="fenxiao.app.order.create";
    String ORDER_CONSUME="fenxiao.app.order.consume";
    String ORDER_STATUS="fenxiao.app.order.status";


    /**
     * Already URL-encoded and starting with '&', so it is appended after an existing query string.
     */
    String commenPamars="&_v=1.0&_appId=6&_sy=2BA740F7-292C-495B-AC2C-BA415A5B6839%7C%7Cfe80%3A%3A10c5%3A28d4%3A754d%3A9e4c%7C%7C750*1334%7C%7CiPhone&_sg=rule_engine";
    String SECURITY_CODE="YOUR_SECURITY_CODE";

}
