package com.evtelin.zy.my.bean;

import java.util.List;

/**
 * Reply of /psn/getColls: the articles this account collected, newest first.
 */
public class CollectionInfo {

    private int msgCode;
    private Body body;

    public int getMsgCode() {
        return msgCode;
    }

    public Body getBody() {
        return body;
    }

    public class Body {
        public List<Collection> colls;
    }

    /** One collected article; adid opens it in SurpriseContentActivity. */
    public class Collection {
        public int adid;
        public String title;
        public String auname;
        public String opertime;
        public String coverimg;
    }
}
