/*
 * Nests a user's collection of one subject type as status groups. Each group holds a status name
 * and a list of entries, and each entry pairs a subject id with the subject's names and large
 * image URL. Every nested class implements Serializable because Java serialization walks all of
 * them when the outer object is written. Dropping the interface from any level would make
 * serializing the whole object fail with NotSerializableException.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user's collected subjects of one type, grouped by status. Serializable: it travels in fragment
 * arguments.
 */
public class BangCollectionsOfType implements Serializable {

    private List<CollectsBean> collects;

    public List<CollectsBean> getCollects() {
        return collects;
    }

    public static class CollectsBean implements Serializable {
        private StatusBean status;
        private List<SubjectListBean> list;

        public StatusBean getStatus() {
            return status;
        }

        public List<SubjectListBean> getList() {
            return list;
        }

        public static class StatusBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class SubjectListBean implements Serializable {
            /**
             * SubjectBean has no id of its own, so this field is the only place an entry carries
             * its subject's id.
             */
            private int subject_id;
            private SubjectBean subject;

            public int getSubject_id() {
                return subject_id;
            }

            public SubjectBean getSubject() {
                return subject;
            }

            public static class SubjectBean implements Serializable {
                private String name;
                private String name_cn;
                private ImagesBean images;

                public String getName() {
                    return name;
                }

                public String getName_cn() {
                    return name_cn;
                }

                public ImagesBean getImages() {
                    return images;
                }

                public static class ImagesBean implements Serializable {
                    private String large;

                    public String getLarge() {
                        return large;
                    }
                }
            }
        }
    }
}
