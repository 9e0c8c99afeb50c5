/*
 * Holds the product config document as plain fields with getters and setters, with no validation
 * or defaults. Any field absent from the document stays null, including the lists. Each text comes
 * in two languages. LocaleText holds such a pair for the launch entries, while ProductList and
 * Instructions keep each pair as two fields with _cn and _en suffixes.
 */
package com.telnevia.module_base.bean;

import java.util.List;

/**
 * The product config document (its address comes from the launch config): the launch image and
 * the page it opens, one entry per product with its pages, and the instruction pages.
 */
public class ProductBean {
    /**
     * The launch image and its target page are each a LocaleText; either language inside may be
     * null on its own.
     */
    private LocaleText launchImage;
    private LocaleText launchNavUrl;
    /**
     * One entry per product. The list may be null or empty, and nothing here rejects two entries
     * with the same pname.
     */
    private List<ProductList> productList;
    private List<Instructions> instructions;

    public LocaleText getLaunchImage() {
        return launchImage;
    }

    public void setLaunchImage(LocaleText launchImage) {
        this.launchImage = launchImage;
    }

    public LocaleText getLaunchNavUrl() {
        return launchNavUrl;
    }

    public void setLaunchNavUrl(LocaleText launchNavUrl) {
        this.launchNavUrl = launchNavUrl;
    }

    /**
     * Returns the held list itself, not a copy, so a change made by a caller is seen by the bean.
     */
    public List<ProductList> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through the
     * getter.
     */
    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    public List<Instructions> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<Instructions> instructions) {
        this.instructions = instructions;
    }

    /** A text or address in Chinese (cn) and in English (en). */
    public static class LocaleText {
        /**
         * Neither language falls back to the other; a missing cn stays null even when en is set.
         */
        private String cn;
        private String en;

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }

    /** One product: its model name (pname), shown name, image and pages (course list, FAQ, manual, cameras). */
    public static class ProductList {
        /**
         * pname and name are separate fields, and nothing here ties one to the other.
         */
        private String pname;
        private String name;
        private String image;
        /**
         * faq, usermanual, cameralist and courseurl each come as a _cn/_en pair. The caller picks
         * the language, and the bean gives no fallback.
         */
        private String faq_cn;
        private String faq_en;
        private String usermanual_cn;
        private String usermanual_en;
        private String cameralist_cn;
        private String cameralist_en;
        private String courseurl_cn;
        private String courseurl_en;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFaq_cn() {
            return faq_cn;
        }

        public void setFaq_cn(String faq_cn) {
            this.faq_cn = faq_cn;
        }

        public String getFaq_en() {
            return faq_en;
        }

        public void setFaq_en(String faq_en) {
            this.faq_en = faq_en;
        }

        public String getUsermanual_cn() {
            return usermanual_cn;
        }

        public void setUsermanual_cn(String usermanual_cn) {
            this.usermanual_cn = usermanual_cn;
        }

        public String getUsermanual_en() {
            return usermanual_en;
        }

        public void setUsermanual_en(String usermanual_en) {
            this.usermanual_en = usermanual_en;
        }

        public String getCameralist_cn() {
            return cameralist_cn;
        }

        public void setCameralist_cn(String cameralist_cn) {
            this.cameralist_cn = cameralist_cn;
        }

        public String getCameralist_en() {
            return cameralist_en;
        }

        public void setCameralist_en(String cameralist_en) {
            this.cameralist_en = cameralist_en;
        }

        public String getCourseurl_cn() {
            return courseurl_cn;
        }

        public void setCourseurl_cn(String courseurl_cn) {
            this.courseurl_cn = courseurl_cn;
        }

        public String getCourseurl_en() {
            return courseurl_en;
        }

        public void setCourseurl_en(String courseurl_en) {
            this.courseurl_en = courseurl_en;
        }
    }

    /** An instruction page of one kind (type), titled and addressed per language. */
    public static class Instructions {
        /**
         * type is free text, and nothing in this class limits its values or keeps them unique.
         */
        private String type;
        private String title_cn;
        private String title_en;
        /**
         * The page body per language, paired with title_cn and title_en above. Either side may be
         * null independently.
         */
        private String html_cn;
        private String html_en;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle_cn() {
            return title_cn;
        }

        public void setTitle_cn(String title_cn) {
            this.title_cn = title_cn;
        }

        public String getTitle_en() {
            return title_en;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public String getHtml_cn() {
            return html_cn;
        }

        public void setHtml_cn(String html_cn) {
            this.html_cn = html_cn;
        }

        public String getHtml_en() {
            return html_en;
        }

        public void setHtml_en(String html_en) {
            this.html_en = html_en;
        }
    }
}
