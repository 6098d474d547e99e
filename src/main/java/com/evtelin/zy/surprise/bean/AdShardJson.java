/*
 * Public-field holder for a reply whose body carries an adshare with a title and a covering.
 */
package com.evtelin.zy.surprise.bean;

public class AdShardJson {

		public Body body;

		public class Body {

			public Shard adshare;

			public class Shard {
				public String title;
				public String covering;
			}
		}

}
