/*
 * Stand-in for the Qiyu customer-service SDK (not served here): the product card that the app builds for a
 * consultation; the stand-in's service page does not show it. Only the members this project calls.
 */
package com.qiyukf.unicorn.api;

public class ProductDetail {

    public static class Builder {
        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDesc(String desc) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public Builder setNote(String note) {
            return this;
        }

        public Builder setShow(int show) {
            return this;
        }

        public Builder setAlwaysSend(boolean alwaysSend) {
            return this;
        }

        public Builder setSendByUser(boolean sendByUser) {
            return this;
        }

        public ProductDetail build() {
            return new ProductDetail();
        }
    }
}
