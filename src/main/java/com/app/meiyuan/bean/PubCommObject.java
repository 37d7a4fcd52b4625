package com.app.meiyuan.bean;

public class PubCommObject {

	/**
	 * 0 表示评论成功  大于0=失败
	 *                 1：内容太长 （>140）
			 			2：单位时间限制
					 		3：内容敏感词
					 		4：帖子不存在
					 		5：22通道被停用
					 		6：评论内容少于5个字
					 		7:  url link sensitive word
	 */
	public int errno;
}
