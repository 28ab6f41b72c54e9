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
        @f9.c_2("contentId")
        protected String contentId;

        /**
         * Content parent identifier (it can be a class - a folder - etc)
         **/
        @f9.c_2("parentId")
        protected String parentId;

        /**
         * Type of content (format/tutorial/etc)
         **/
        @f9.c_2("application")
        protected ClientApplicationTypes application;

        /**
         * Identification name of the content
         **/
        @f9.c_2("name")
        protected String name;

        /**
         * Content creator name
         **/
        @f9.c_2("author")
        protected String author;

        /**
         * Description of the content
         **/
        @f9.c_2("description")
        protected String description;

        /**
         * Content abstract
         **/
        @f9.c_2("abstract")
        protected String contentAbstract;

        /**
         * Url of the content image
         **/
        @f9.c_2("imageUrl")
        protected String imageUrl;

        /**
         * Url of associated video
         **/
        @f9.c_2("videoUrl")
        protected String videoUrl;

        /**
         * Content order of visualization
         **/
        @f9.c_2("order")
        protected Integer order;

        /**
         * Content extra data
         **/
        @f9.c_2("extras")
        protected Map<String, Object> extras;

        /**
         * MET (Metabolic Equivalent of Task) of the content
         **/
        @f9.c_2("mets")
        protected Double mets;

        /**
         * Content background color
         **/
        @f9.c_2("backgroundColor")
        protected String backgroundColor;

        /**
         * Content foreground color
         **/
        @f9.c_2("foregroundColor")
        protected String foregroundColor;

        /**
         * Content availability
         **/
        @f9.c_2("isAvailable")
        protected Boolean isAvailable;

        /**
         * Content last modified date
         **/
        @f9.c_2("modifiedOn")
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
