/*
 * Holds a recipe search answer as a list of DishItem objects, each nesting an ingredient list and
 * a step list. DishItem and both nested classes implement Serializable, which Java serialization
 * requires of every object reached through DishItem's lists.
 */
package com.vellelin.snail.aflower.model;

import java.io.Serializable;
import java.util.List;

/**
 * Recipe search result. DishItem travels between activities as a Serializable extra.
 */
public class DishListModel {
    /**
     * Null when the parsed answer has no list key.
     */
    private List<DishItem> list;

    public List<DishItem> getList() {
        return list;
    }

    public static class DishItem implements Serializable {
        private String name;
        private String dishUrl;
        /**
         * Servings and both times are kept as text, not numbers, so they are shown as received.
         */
        private String peoplenum;
        private String preparetime;
        private String cookingtime;
        private String tag;
        private String content;
        /**
         * Both lists stay null when absent; their element classes below must stay Serializable for
         * a DishItem to serialize.
         */
        private List<DishMat> material;
        private List<DishProcess> process;

        public String getName() {
            return name;
        }

        public String getDishUrl() {
            return dishUrl;
        }

        public String getPeoplenum() {
            return peoplenum;
        }

        public String getPreparetime() {
            return preparetime;
        }

        public String getCookingtime() {
            return cookingtime;
        }

        public String getTag() {
            return tag;
        }

        public String getContent() {
            return content;
        }

        public List<DishMat> getMaterial() {
            return material;
        }

        public List<DishProcess> getProcess() {
            return process;
        }

        /**
         * One ingredient and its amount.
         */
        public static class DishMat implements Serializable {
            private String mname;
            private String amount;

            public String getMname() {
                return mname;
            }

            public String getAmount() {
                return amount;
            }
        }

        /**
         * One cooking step: text and picture URL.
         */
        public static class DishProcess implements Serializable {
            private String pcontent;
            private String pic;

            public String getPcontent() {
                return pcontent;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
