/*
 * Holds one entry: its id, quote text, like count and type code, in public fields set by the
 * constructor; toString prints only id and like.
 */
package com.ralnovio.hindi_jokes;

public class Ukhane {
	public String id;
	public String quote;
	public int like;
	public int  type;
	

	public Ukhane(String id, String quote,int like,int type) {
		super();
		this.id = id;
		this.quote = quote;
		this.like = like;
		this.type = type;


	}

	@Override
	public String toString() {
		return "Ukhane{" +
				"id=" + id +
				", like='" + like + '\'' +
				'}';
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLike() {
		return like;
	}
}
