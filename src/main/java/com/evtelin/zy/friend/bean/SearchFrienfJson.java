/*
 * Declares an empty public class with no fields or methods.
 */
package com.evtelin.zy.friend.bean;

public class SearchFrienfJson {
}
