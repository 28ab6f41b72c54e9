package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.ClientApplicationTypes;

import java.util.Date;
import java.util.Map;

/**
 * Item of a class
 */
public class ContentItem {

        /**
         * Content unique identifier
         **/
        @com.google.gson.annotations.SerializedName("contentId")
        protected String contentId;

        /**
         * Content parent identifier (it can be a class - a folder - etc)
         **/
        @com.google.gson.annotations.SerializedName("parentId")
        protected String parentId;

        /**
         * Type of content (format/tutorial/etc)
         **/
        @com.google.gson.annotations.SerializedName("application")
        protected ClientApplicationTypes application;

        /**
         * Identification name of the content
         **/
        @com.google.gson.annotations.SerializedName("name")
        protected String name;

        /**
         * Content creator name
         **/
        @com.google.gson.annotations.SerializedName("author")
        protected String author;

        /**
         * Description of the content
         **/
        @com.google.gson.annotations.SerializedName("description")
        protected String description;

        /**
         * Content abstract
         **/
        @com.google.gson.annotations.SerializedName("abstract")
        protected String contentAbstract;

        /**
         * Url of the content image
         **/
        @com.google.gson.annotations.SerializedName("imageUrl")
        protected String imageUrl;

        /**
         * Url of associated video
         **/
        @com.google.gson.annotations.SerializedName("videoUrl")
        protected String videoUrl;

        /**
         * Content order of visualization
         **/
        @com.google.gson.annotations.SerializedName("order")
        protected Integer order;

        /**
         * Content extra data
         **/
        @com.google.gson.annotations.SerializedName("extras")
        protected Map<String, Object> extras;

        /**
         * MET (Metabolic Equivalent of Task) of the content
         **/
        @com.google.gson.annotations.SerializedName("mets")
        protected Double mets;

        /**
         * Content background color
         **/
        @com.google.gson.annotations.SerializedName("backgroundColor")
        protected String backgroundColor;

        /**
         * Content foreground color
         **/
        @com.google.gson.annotations.SerializedName("foregroundColor")
        protected String foregroundColor;

        /**
         * Content availability
         **/
        @com.google.gson.annotations.SerializedName("isAvailable")
        protected Boolean isAvailable;

        /**
         * Content last modified date
         **/
        @com.google.gson.annotations.SerializedName("modifiedOn")
        protected Date modifiedOn;

        /**
         * Values are untyped Objects, so callers must check the type before casting. The map is
         * returned as is and may be null.
         */
        public Map<String, Object> getExtras() {
                return extras;
        }

        /**
         * Image and video URLs are strings from the payload. Either one can be null when the key
         * was absent.
         */
        public String getImageUrl() {
                return imageUrl;
        }

        /**
         * Only four fields have getters. The rest, including order and modifiedOn, are set only by
         * deserialization.
         */
        public String getName() {
                return name;
        }

        public String getVideoUrl() {
                return videoUrl;
        }
}
