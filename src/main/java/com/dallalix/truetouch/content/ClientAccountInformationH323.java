/*
 * Keeps an H.323 alias, account and E164 for the current application account. They are stored in a
 * preferences file named by the MD5 of an H.323 prefix plus that account, separate from
 * ClientAccountInformation's store. Each value has a plain put and a get that takes a default.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

public class ClientAccountInformationH323 extends PcAbsPreferences {

    private final String alias = "alias";
    private final String account = "account";
    private final String e164 = "e164";

    private ClientAccountInformationH323(Context context, String name) {
        super(context, name);
    }

    /**
     * The application account is read once here. A new instance is needed to reach another
     * account's store.
     */
    public ClientAccountInformationH323() {
        this(TTBaseApplicationImpl.getContext(), PcMd5.MD5("clientaccount_information_H323_"
                + TTBaseApplicationImpl.getApplication().getAccount()));
    }

    public void putAccount(String account_) {
        putValue(account, account_);
    }

    public String getAccount(String def_) {
        return getString(account, def_);
    }

    public void putE164(String account_) {
        putValue(e164, account_);
    }

    public String getE164(String def_) {
        return getString(e164, def_);
    }

    public void putAlias(String alias_) {
        putValue(alias, alias_);
    }

    public String getAlias(String def_) {
        return getString(alias, def_);
    }

}
