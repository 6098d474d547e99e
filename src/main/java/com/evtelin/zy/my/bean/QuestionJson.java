package com.evtelin.zy.my.bean;

import java.util.List;

/**
 * Reply of /psn/getAppBasePro: the common problems (faq) shown on the feedback screen.
 */
public class QuestionJson {

    private int msgCode;
    private BodyEntity body;

    public int getMsgCode() {
        return msgCode;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private List<FaqEntity> faq;

        public List<FaqEntity> getFaq() {
            return faq;
        }

        /** One common problem and its answer. */
        public static class FaqEntity {
            private String question;
            private String answer;

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
