package com.evtelin.zy.albc;

/**
 * Receives a picker's choice. contact must be FriendList for type 1, Collection for 2 and Share
 * for 3.
 */
public interface ISelectContactListener {
	
	/**
	 * @param contact
	 * @param type ：1为名片，2为收藏，3为分享
	 */
	public void onSelectCompleted(Object contact, int type);
}
