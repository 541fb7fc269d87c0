/*
 * Exercises DbDaoImpl's create, read, update and delete calls against two annotated tables under
 * Robolectric. Group rows own Member rows through a one-to-many relation keyed on GroupSn. Each
 * DAO gets its own DBHelper on the same database file with both tables. The tests cover row ids
 * being written back, boolean and long columns, upsert by a where clause, relation writes and
 * reads, and clearing a table.
 */
package com.pc.db.orm.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pc.db.orm.DBHelper;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Relations;
import com.pc.db.orm.annotation.Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbDaoImplTest {

    @Table(name = "groups")
    public static class Group {
        @Column(name = "_id")
        @Id
        private int _id;
        @Column(name = "GroupSn")
        private String sn;
        @Column(name = "name")
        private String name;
        /**
         * Members are linked to their group by equal GroupSn values, and the action lets them be
         * written and read together with the group.
         */
        @Relations(type = "one2many", foreignKey = "GroupSn", action = "query_insert", name = "members")
        private List<Member> members;
    }

    @Table(name = "members")
    public static class Member {
        @Column(name = "_id")
        @Id
        private int _id;
        @Column(name = "GroupSn")
        private String sn;
        @Column(name = "online")
        private boolean online;
        @Column(name = "seen")
        private long seen;
    }

    private DbDaoImpl<Group> groups;
    private DbDaoImpl<Member> members;

    @Before
    public void setUp() {
        Class<?>[] tables = {Group.class, Member.class};
        // Both table classes are passed so that the helper knows both schemas.
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication(), "orm_test.db", null, 1, tables);
        // The group DAO also gets Member.class, which the relation needs to write and read
        // members.
        groups = new DbDaoImpl<>(helper, Group.class, Member.class);
        // A second helper on the same file and version means both DAOs see the same tables.
        members = new DbDaoImpl<>(new DBHelper(RuntimeEnvironment.getApplication(), "orm_test.db", null, 1, tables), Member.class);
    }

    private static Member member(String sn, boolean online, long seen) {
        Member m = new Member();
        m.sn = sn;
        m.online = online;
        m.seen = seen;
        return m;
    }

    @Test
    public void insertQueryUpdateDelete() {
        Member m = member("g1", true, 1234567890123L);
        // The returned row id is also written back into the entity's @Id field, which the next
        // check relies on.
        long rowId = members.saveData(m);
        assertTrue(rowId > 0);
        assertEquals(rowId, m._id);

        Member read = members.queryDataOne("GroupSn = ?", new String[]{"g1"});
        assertNotNull(read);
        assertTrue(read.online);
        // Checks that a value larger than an int survives the long column.
        assertEquals(1234567890123L, read.seen);

        read.online = false;
        // One changed row is expected for the record read back by its id.
        assertEquals(1, members.updateData(read));
        assertFalse(members.queryDataOne("_id = ?", new String[]{String.valueOf(m._id)}).online);

        assertEquals(1, members.delData(m._id));
        assertNull(members.queryDataOne("GroupSn = ?", new String[]{"g1"}));
        assertEquals(0, members.queryDataCount());
    }

    @Test
    public void updateOrSaveDataUpdatesTheMatchingRowInsteadOfAddingOne() {
        Group g = new Group();
        g.sn = "7";
        g.name = "old";
        // The first call finds no row with GroupSn 7 and inserts one. The second call finds that
        // row and updates it, so one row with "new" remains.
        groups.updateOrSaveData(g, "GroupSn = ?", new String[]{"7"});
        g.name = "new";
        groups.updateOrSaveData(g, "GroupSn = ?", new String[]{"7"});

        List<Group> all = groups.queryData();
        assertEquals(1, all.size());
        assertEquals("new", all.get(0).name);
    }

    @Test
    public void oneToManyRelationIsWrittenAndReadWithItsOwner() {
        Group g = new Group();
        g.sn = "9";
        g.members = new ArrayList<>();
        g.members.add(member("9", true, 1));
        g.members.add(member("9", false, 2));
        // Saving the group also inserts its two members, which is why three member rows exist
        // afterwards.
        groups.saveData(g);
        members.saveData(member("other", true, 3));

        Group read = groups.queryDataOne("GroupSn = ?", new String[]{"9"});
        // Only members whose GroupSn is 9 are attached to the read group, so the "other" member is
        // left out.
        assertEquals(2, read.members.size());
        assertEquals(3, members.queryDataCount());
    }

    @Test
    public void cleanupDataEmptiesTheTable() {
        members.saveData(member("a", true, 1));
        members.saveData(member("b", true, 2));
        members.cleanupData();
        assertTrue(members.queryData().isEmpty());
    }
}
