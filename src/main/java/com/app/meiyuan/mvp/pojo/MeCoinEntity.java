/*
 * Maps the coin-history reply. errno tells success, and data holds the user's total coin count
 * plus a list of MeCoinListData records, each with a type, title, description, coins gained and a
 * day count. The classes only hold values, and no total is derived from the list anywhere in the
 * code here.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

public class MeCoinEntity {


    /**
     * data : {"total_coin":17,"coin_list":[{"type":1,"title":"每日学米币奖励","desc":"今天完成了5节A猴的课程","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了6节A猴的课程","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了11次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了15次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了11次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了9次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了20次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了9次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了9次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了8次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了16次真题练习","coin_num":1,"day_coin_gains":1}]}
     * errno : 0
     * msg :
     */

    public DataEntity data;
    /**
     * Read before data; the sample shows 0 alongside a filled payload.
     */
    public int errno;

    /**
     * A non-static inner class, so creating one by hand needs an enclosing MeCoinEntity instance.
     */
    public class DataEntity {
        /**
         * total_coin : 17
         * coin_list : [{"type":1,"title":"每日学米币奖励","desc":"今天完成了5节A猴的课程","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了6节A猴的课程","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了11次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了15次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了11次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了9次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了20次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了9次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了10次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了9次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了8次真题练习","coin_num":1,"day_coin_gains":1},{"type":1,"title":"每日学米币奖励","desc":"今天完成了16次真题练习","coin_num":1,"day_coin_gains":1}]
         */


        public int total_coin;
        /**
         * In the sample payload, the fifteen listed records each have coin_num 1 and sum to 15,
         * while total_coin is 17. Show total_coin as sent instead of recomputing it from this
         * list.
         */
        public List<MeCoinListData> coin_list;

    }
}
