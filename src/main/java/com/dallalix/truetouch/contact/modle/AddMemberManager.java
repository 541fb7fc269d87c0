/*
 * Keeps a process-wide set of jids in a static Vector shared by every caller, ignoring blank and
 * duplicate adds.
 */
package com.dallalix.truetouch.contact.modle;

import com.pc.utils.StringUtils;

import java.util.Vector;

public class AddMemberManager {
	
	public static Vector<String> mAttentions = new Vector<String>();
	
	public static void add(String jid){
		if(StringUtils.isNull(jid)){
			return;
		}
		if(mAttentions.contains(jid)){
			return;
		}
		mAttentions.add(jid);
	}
	
	public static void del(String jid){
		// Removes a single matching entry; since add never stores duplicates, that clears the jid
		// entirely.
		if(!mAttentions.contains(jid)){
			return;
		}
		mAttentions.remove(jid);
	}
	
	public static boolean contains(String jid){
		if(StringUtils.isNull(jid)){
			return false;
		}
		return mAttentions.contains(jid);
	}
}
