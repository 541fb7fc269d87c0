package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtAliasType;

import java.util.List;

public class TMultMtAlias extends TMtApi {
	public int byCnt;
	public List<TMtAlias> arrAlias;

	/** The E164 number among the aliases, "" if there is none. */
	public String getAliasE164() {
		TMtAlias alias = find(EmMtAliasType.emAliasE164);
		return alias == null ? "" : alias.achAlias;
	}

	/** The alias to show: the H.323 alias, else the E164 number, else "". */
	public String getAlias() {
		TMtAlias alias = getTMtAlias();
		return alias == null ? "" : alias.achAlias;
	}

	/** The alias entry getAlias() shows, null if there is none. */
	public TMtAlias getTMtAlias() {
		TMtAlias alias = find(EmMtAliasType.emAliasH323);
		return alias != null ? alias : find(EmMtAliasType.emAliasE164);
	}

	private TMtAlias find(EmMtAliasType type) {
		if (arrAlias == null) {
			return null;
		}
		for (TMtAlias alias : arrAlias) {
			if (alias != null && alias.emAliasType == type && alias.achAlias != null && !alias.achAlias.isEmpty()) {
				return alias;
			}
		}
		return null;
	}
}
