package com.evtelin.zy.surprise.bean;

/**
 * Reply of /advert/saveComm: the comment just posted, in body.comment.
 */
public class CommtJson {
    private Body body;
    private int msgCode;

    public Body getBody() {
        return body;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public class Body {
        private Comment comment;

        public Comment getComment() {
            return comment;
        }
    }
}
