/*
 * Plain data holder for a list of balancing videos, each with an index plus title, video URL and
 * thumbnail strings in _cn and _en variants. It has only getters and setters, so every field is
 * null until set.
 */
package com.telnevia.f4.device.bean;

import java.util.ArrayList;

public class InstructionBean {
    /**
     * The setter stores the caller's list reference itself, so later edits to that list show
     * through the getter.
     */
    private ArrayList<BalancingVideos> balancingVideos;

    public ArrayList<BalancingVideos> getBalancingVideos() {
        return balancingVideos;
    }

    public void setBalancingVideos(ArrayList<BalancingVideos> balancingVideos) {
        this.balancingVideos = balancingVideos;
    }

    /**
     * Static nested class, so a BalancingVideos can be created without an enclosing
     * InstructionBean.
     */
    public static class BalancingVideos{
        /**
         * Boxed so an absent index stays null; auto-unboxing it into an int throws
         * NullPointerException.
         */
        private Integer index;
        private String title_cn;
        private String title_en;
        private String url_cn;
        private String url_en;
        private String thumb_cn;
        private String thumb_en;

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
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

        public String getUrl_cn() {
            return url_cn;
        }

        public void setUrl_cn(String url_cn) {
            this.url_cn = url_cn;
        }

        public String getUrl_en() {
            return url_en;
        }

        public void setUrl_en(String url_en) {
            this.url_en = url_en;
        }

        public String getThumb_cn() {
            return thumb_cn;
        }

        public void setThumb_cn(String thumb_cn) {
            this.thumb_cn = thumb_cn;
        }

        public String getThumb_en() {
            return thumb_en;
        }

        public void setThumb_en(String thumb_en) {
            this.thumb_en = thumb_en;
        }
    }

}
