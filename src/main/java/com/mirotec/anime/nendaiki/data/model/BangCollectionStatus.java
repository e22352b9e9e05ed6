/*
 * Holds one subject type's two names and a list of per-status counts. Each count pairs a status,
 * with its numeric id and display name, with how many of the user's subjects sit under that
 * status. The nested classes follow the reply's layout, and every field is read through a getter
 * only.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.util.List;

/**
 * A user's collection counts of one subject type, per status.
 */
public class BangCollectionStatus {

    private String name;
    private String name_cn;
    private List<CollectsBean> collects;

    public String getName() {
        return name;
    }

    public String getName_cn() {
        return name_cn;
    }

    public List<CollectsBean> getCollects() {
        return collects;
    }

    public static class CollectsBean {
        private StatusBean status;
        private int count;

        public StatusBean getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }

        public static class StatusBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
