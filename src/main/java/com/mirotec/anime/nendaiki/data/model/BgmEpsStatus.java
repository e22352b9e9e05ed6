/*
 * Lists the user's progress per episode, each entry pairing an episode id with a status that holds
 * an int id and a url_name. Unlike the other reply models, the status has setters, and
 * EpsBean.setStatus replaces it, so entries can be changed locally. url_name has a setter but no
 * getter.
 */
package com.mirotec.anime.nendaiki.data.model;

import java.util.List;

/**
 * The user's episode progress of one subject.
 */
public class BgmEpsStatus {

    private List<EpsBean> eps;

    public List<EpsBean> getEps() {
        return eps;
    }

    public static class EpsBean {
        private int id;
        private StatusBean status;

        public int getId() {
            return id;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public static class StatusBean {
            private int id;
            private String url_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUrl_name(String url_name) {
                this.url_name = url_name;
            }
        }
    }
}
