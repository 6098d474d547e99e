/*
 * Models the lucky-draw reply as an envelope of msgCode and body. The body's warInfo gives the
 * totals, and its warRecodes list holds the records that LuckyAdapter shows one per row.
 */
package com.evtelin.zy.my.bean;

import java.util.List;

/**
 * Reply of /psn/warInfo: yesterday's lucky-draw result (warInfo, null when nobody won) and a page
 * of its winners (warRecodes).
 */
public class LucklyJson {

    private int msgCode;
    private BodyEntity body;

    public int getMsgCode() {
        return msgCode;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private WarInfoEntity warInfo;
        /**
         * Stays null when nothing fills it. RowsAdapter's constructor skips a null list, but
         * addRes and upDateRes pass it to addAll, which throws on null, so a page must be checked
         * before it is appended or swapped in.
         */
        private List<WarRecodesEntity> warRecodes;

        public WarInfoEntity getWarInfo() {
            return warInfo;
        }

        public List<WarRecodesEntity> getWarRecodes() {
            return warRecodes;
        }

        public static class WarInfoEntity {
            /** Yesterday's advertising share shared out, in yuan. */
            private double reward;
            /** Number of winners. */
            private int reward_all;
            /**
             * These three ints are only stored and returned as received, and nothing in this class
             * combines them with reward or reward_all.
             */
            private int war_p1;
            private int war_p2;
            private int war_p3;

            public double getReward() {
                return reward;
            }

            public int getReward_all() {
                return reward_all;
            }

            public int getWar_p1() {
                return war_p1;
            }

            public int getWar_p2() {
                return war_p2;
            }

            public int getWar_p3() {
                return war_p3;
            }
        }

        /** One winner: name, prize grade, coins won and time. */
        public static class WarRecodesEntity {
            private int id;
            private String name;
            private String wartype;
            /**
             * Coins as a double. LuckyAdapter prints it by concatenation, so whole amounts show a
             * trailing .0.
             */
            private double war;
            private String opertime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getWartype() {
                return wartype;
            }

            public double getWar() {
                return war;
            }

            public String getOpertime() {
                return opertime;
            }
        }
    }
}
