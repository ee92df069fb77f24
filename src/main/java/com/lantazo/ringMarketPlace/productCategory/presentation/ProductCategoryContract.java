/*
 * Holds ProductCategoryRequest, a mutable set of filter and paging parameters for a category page
 * request. Being nested in an interface makes it implicitly public and static, so callers create
 * it as new ProductCategoryContract.ProductCategoryRequest(). No setter checks its value, and
 * every field starts at 0 or null; a 0 shopId already means no shop.
 */
package com.lantazo.ringMarketPlace.productCategory.presentation;

/**
 * Contract of the product category screen.
 */
public interface ProductCategoryContract {

    /**
     * A request for a page of product categories, optionally within a category, a basket or a
     * shop; -1 or 0 as shop id means no shop.
     */
    class ProductCategoryRequest {

        private int catId;
        private String basketId;
        private long shopId;
        /**
         * lmt, scl and st together choose which page comes back. All three start at 0 until set.
         */
        private int lmt;
        private int scl;
        private int st;

        public int getCatId() {
            return catId;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public String getBasketId() {
            return basketId;
        }

        public void setBasketId(String basketId) {
            this.basketId = basketId;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        /** Page size. */
        public int getLmt() {
            return lmt;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }

        /** Scroll direction. */
        public int getScl() {
            return scl;
        }

        public void setScl(int scl) {
            this.scl = scl;
        }

        /** Start position. */
        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }
    }
}
