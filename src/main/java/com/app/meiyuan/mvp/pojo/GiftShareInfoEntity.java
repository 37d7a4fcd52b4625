/*
 * Reply for the share-lottery check; errno and msg come from BaseCallPojo.
 */
package com.app.meiyuan.mvp.pojo;

/**
 * 抽奖
 * game_show ：是否可以显示抽奖游戏
 * gameid ：游戏id,如果没有则不用传
 */

public class GiftShareInfoEntity extends BaseCallPojo<GiftShareInfoEntity.GiftInfo> {

    /**
     * Holds whether the game may be shown and its id, which may be absent.
     */
    public class GiftInfo{
        private boolean game_show;
        private String gameid;

        public boolean isGame_show() {
            return game_show;
        }

        public void setGame_show(boolean game_show) {
            this.game_show = game_show;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }
    }

}
