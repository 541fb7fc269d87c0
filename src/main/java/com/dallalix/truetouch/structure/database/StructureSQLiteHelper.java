/*
 * Opens the organization-structure SQLite database "org_structure.db" through DBHelper, which
 * receives the bloc, node and leaf model classes and schema version 5.
 */
package com.dallalix.truetouch.structure.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.structure.StructureBloc;
import com.dallalix.truetouch.structure.StructureLeaf;
import com.dallalix.truetouch.structure.StructureNode;
import com.pc.db.orm.DBHelper;

/** 组织结构数据库管理类*/
public class StructureSQLiteHelper extends DBHelper {
    private static final Class<?>[] MODEL_CLASSES = {StructureBloc.class, StructureNode.class, StructureLeaf.class};
    public static final int VERSION = 5;

    public StructureSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                 int version, Class<?>[] modelClasses) {
        super(context, name, factory, version, modelClasses);
    }

    public StructureSQLiteHelper() {
        // Uses the application context, so the helper can be created where no Context is at hand.
        this(TTBaseApplicationImpl.getContext());
    }

    public StructureSQLiteHelper(Context context) {
        this(context, "org_structure.db", null, VERSION , MODEL_CLASSES);
    }
}
