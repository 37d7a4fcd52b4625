/*
 * Carries the payment signature reply, whose DataEntity holds either an Alipay parameter set or a
 * WeChat Pay parameter set. Only the one matching the chosen channel is expected to be filled, so
 * callers check which is non-null before use. All values stay strings as sent by the server and
 * are passed on to the payment SDK unchanged. The fastjson annotation maps one key that cannot be
 * a Java field name.
 */
package com.app.meiyuan.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述：支付签名（/v3/order/paysign），支付宝返回alisign，微信返回wxsign
 */
public class PayMessageBean extends BaseObject {

    /**
     * Null until the response is parsed.
     */
    private DataEntity data;

    /**
     * Reads the errno field inherited from BaseObject; this class adds no setter for it.
     */
    public int getErrno() {
        return errno;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Holds the two channel payloads side by side; a missing channel is left null.
     */
    public static class DataEntity {
        private AlisignEntity alisign;
        private WxsignEntity wxsign;

        public AlisignEntity getAlisign() {
            return alisign;
        }

        public void setAlisign(AlisignEntity alisign) {
            this.alisign = alisign;
        }

        public WxsignEntity getWxsign() {
            return wxsign;
        }

        public void setWxsign(WxsignEntity wxsign) {
            this.wxsign = wxsign;
        }

        /**
         * Alipay request parameters, one field per parameter name, with sign and sign_type giving
         * the signature over the others; changing any value after it arrives invalidates that
         * signature.
         */
        public static class AlisignEntity {
            private String app_id;
            private String biz_content;
            private String charset;
            private String method;
            private String notify_url;
            private String sign_type;
            private String timestamp;
            private String version;
            private String sign;

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public String getBiz_content() {
                return biz_content;
            }

            public void setBiz_content(String biz_content) {
                this.biz_content = biz_content;
            }

            public String getCharset() {
                return charset;
            }

            public void setCharset(String charset) {
                this.charset = charset;
            }

            public String getMethod() {
                return method;
            }

            public void setMethod(String method) {
                this.method = method;
            }

            public String getNotify_url() {
                return notify_url;
            }

            public void setNotify_url(String notify_url) {
                this.notify_url = notify_url;
            }

            public String getSign_type() {
                return sign_type;
            }

            public void setSign_type(String sign_type) {
                this.sign_type = sign_type;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }

        /**
         * WeChat Pay request parameters in the form the payment request needs them: app id,
         * merchant id, prepay id, package value, nonce, timestamp and sign.
         */
        public static class WxsignEntity {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * "package" is a Java reserved word, so the field is named package_wx and fastjson
             * maps the JSON key "package" onto it in both directions.
             */
            @JSONField(name = "package")
            private String package_wx;
            private String noncestr;
            /**
             * A string here, so it must be parsed if the payment request needs a number.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackage_wx() {
                return package_wx;
            }

            public void setPackage_wx(String package_wx) {
                this.package_wx = package_wx;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
