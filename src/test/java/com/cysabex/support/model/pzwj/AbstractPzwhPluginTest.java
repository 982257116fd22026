/*
 * Exercises AbstractPzwhPlugin through ItemPlugin, a subclass over a pz_item table where child
 * rows name their parent in pid. exportPz packs the chosen rows as json.json, with their
 * attachments under wj/, into a zip. comparePz reads an uploaded zip through gg_file, compares its
 * rows with the current ones column by column, and caches the result under a visit id in
 * PzwhResultCache. savePz takes one row path from that cache and hands the imported row to save.
 * Each test rebuilds pz_item and the one-file attachment group pz-g1 before it runs.
 */
package com.cysabex.support.model.pzwj;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cysabex.core.common.MisException;
import com.cysabex.model.vo.PzData;
import com.cysabex.model.vo.Xtpz_v;
import com.cysabex.support.AppTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Config export, compare and save, with a plugin over a small table whose child rows point to
 * their parent.
 */
class AbstractPzwhPluginTest extends AppTest {

    /**
     * Implements the hooks the base class calls: which columns to compare, how to read rows for
     * export and for the current state, and what saving does. Here saving only records its
     * arguments for the test to read.
     */
    static class ItemPlugin extends AbstractPzwhPlugin {

        @Autowired
        private JdbcTemplate jdbc;

        private PzData savedData;
        private String savedTempPath;
        private ModifyResult savedResult;

        @Override
        protected List<CompareColumn> getCompareColumnList(String tname) {
            // Three columns are compared in this order, which is also the order of the column
            // results checked below.
            return List.of(new CompareColumn("id", "编号", false, true), new CompareColumn("name", "名称", false, false),
                    new CompareColumn("filegroup", "附件", true, false));
        }

        @Override
        protected Xtpz_v getXtpz_v(String[] ywids, String cratePath) {
            // cratePath is passed on, so export also copies each row's attachments.
            return table(List.of(ywids), cratePath);
        }

        @Override
        protected Xtpz_v getCurrentXtpz_v() {
            // Only rows without a parent are roots; their children are reached recursively through
            // table.
            return table(jdbc.queryForList("select id from pz_item where pid is null", String.class), null);
        }

        /** Child groups are keyed by the child row's id. */
        private Xtpz_v table(List<String> ids, String cratePath) {
            Map<String, PzData> rows = new LinkedHashMap<>();
            for (String id : ids) {
                Map<String, Object> row = jdbc.queryForMap("select id, name, filegroup from pz_item where id = ?", id);
                // When a path is given, the row's filegroup is replaced by the export path
                // execFile returns for the files under wj. For row a, the zip then holds wj/a.txt.
                if (cratePath != null) {
                    row.put("filegroup", execFile(id, (String) row.get("filegroup"), cratePath, "wj").getDcPath());
                }
                Map<String, Xtpz_v> children = new LinkedHashMap<>();
                // Each child becomes its own one-row Xtpz_v, nested to any depth, so a's entry
                // holds a1 under the key a1.
                for (String childId : jdbc.queryForList("select id from pz_item where pid = ?", String.class, id)) {
                    children.put(childId, table(List.of(childId), cratePath));
                }
                PzData pzData = new PzData();
                pzData.setMainData(row);
                pzData.setChildNodes(children);
                // hasChildNodes is true exactly when at least one child row was found.
                pzData.setHasChildNodes(!children.isEmpty());
                rows.put(id, pzData);
            }
            Xtpz_v xtpz_v = new Xtpz_v();
            xtpz_v.setTableName("pz_item");
            xtpz_v.setPzData(rows);
            return xtpz_v;
        }

        @Override
        protected void save(PzData pzData, String tempPath, ModifyResult modifyResult, String tname) {
            // Records the arguments instead of writing to the database.
            savedData = pzData;
            savedTempPath = tempPath;
            savedResult = modifyResult;
        }
    }

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    private ItemPlugin plugin;

    /**
     * This folder is relative to the working directory and holds the attachment and the uploaded
     * zips.
     */
    private final File folder = new File("target/pzwh-test");

    /**
     * Writes the zip to disk and registers it in gg_file, using the group name for both leading
     * columns, so comparePz can find it by that name.
     */
    private void upload(String fileGroup, byte[] zip) throws Exception {
        File file = new File(folder, fileGroup + ".zip");
        Files.write(file.toPath(), zip);
        jdbc.update("insert into gg_file values (?, ?, 'pz.zip', ?)", fileGroup, fileGroup, file.getAbsolutePath());
    }

    @BeforeEach
    void createRows() throws Exception {
        // createBean lets Spring inject the plugin's JdbcTemplate without registering the plugin
        // as a bean. A new instance per test keeps the recorded save arguments from carrying over.
        plugin = beanFactory.createBean(ItemPlugin.class);
        folder.mkdirs();
        // Dropping and recreating the table gives every test the same four rows: a with its child
        // a1, then b and c.
        jdbc.execute("drop table if exists pz_item");
        jdbc.execute("create table pz_item (id varchar(10), pid varchar(10), name varchar(20), filegroup varchar(20))");
        jdbc.update("insert into pz_item values ('a', null, 'A', 'pz-g1'), ('a1', 'a', 'A1', null), ('b', null, 'B', null),"
                + " ('c', null, 'C', null)");
        File attachment = new File(folder, "attachment.txt");
        Files.writeString(attachment.toPath(), "附件");
        // merge keeps a single gg_file row for pz-f1 although this setup runs before every test.
        jdbc.update("merge into gg_file values ('pz-f1', 'pz-g1', '说明.txt', ?)", attachment.getAbsolutePath());
    }

    @Test
    void anExportComparedWithChangedDataReportsChangedAndAddedRowsDownTheTree() throws Exception {
        byte[] zip = plugin.exportPz(new String[]{"a", "b", "c"});
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.add(entry.getName());
            }
        }
        assertThat(entries).contains("json.json", "wj/a.txt");
        // The temporary export folder is left empty once the zip has been built.
        assertThat(new File("target/temp/pzwhdc").list()).isEmpty();

        // After the export, a and a1 are renamed and c is deleted, so the imported file differs
        // from the current data.
        jdbc.update("update pz_item set name = name || '-new' where id in ('a', 'a1')");
        jdbc.update("delete from pz_item where id = 'c'");
        upload("pz-up", zip);
        CompareResult result = plugin.comparePz("pz-visit", "pz-up");

        // b is unchanged and left out. a has changed columns, and c exists only in the import, so
        // it is marked as an addition.
        assertThat(result.getModifyResultList()).containsOnlyKeys("a", "c");
        ModifyResult a = result.getModifyResultList().get("a");
        assertThat(a.isAdd()).isFalse();
        // Only name differs: the imported A against the current A-new.
        assertThat(a.getColumnResultList()).extracting(ColumnResult::isChange).containsExactly(false, true, false);
        assertThat(a.getColumnResultList().get(1).getCurrentValue()).isEqualTo("A-new");
        assertThat(a.isHasChildren()).isTrue();
        ModifyResult a1 = a.getChildrenMap().get("a1").getModifyResultList().get("a1");
        // The child's ywid is its path from the root, a then a1, which is the form savePz receives
        // below.
        assertThat(a1.getYwid()).containsExactly("a", "a1");
        assertThat(result.getModifyResultList().get("c").isAdd()).isTrue();

        // Saving the child row hands the imported row to save and drops it from the cached result.
        SyncParam syncParam = new SyncParam();
        syncParam.setVisitId("pz-visit");
        // The path a, a1 selects the child's entry in the compare result cached for pz-visit.
        syncParam.setYwid(new LinkedList<>(List.of("a", "a1")));
        plugin.savePz(syncParam);

        // save gets the imported row, so the name is the exported A1, not the current A1-new.
        assertThat(((Map<?, ?>) plugin.savedData.getMainData()).get("name")).isEqualTo("A1");
        assertThat(plugin.savedResult).isSameAs(a1);
        // The temp path passed to save holds the unpacked import, including the attachment's text.
        assertThat(new File(plugin.savedTempPath, "wj/a.txt")).hasContent("附件");
        // After saving, the child's entry is gone from the cached result, while a's entry and its
        // child map remain.
        assertThat(PzwhResultCache.getResult("pz-visit").getModifyResultList().get("a").getChildrenMap().get("a1")
                .getModifyResultList()).isEmpty();
    }

    @Test
    void anImportWhoseEntryEscapesItsFolderIsRejected() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // An entry name starting with ../ resolves outside the folder it would be unpacked
            // into.
            out.putNextEntry(new ZipEntry("../pz-escaped.txt"));
            out.write("x".getBytes(StandardCharsets.UTF_8));
        }
        upload("pz-bad", bytes.toByteArray());

        assertThatThrownBy(() -> plugin.comparePz("pz-visit-2", "pz-bad")).isInstanceOf(MisException.class)
                .hasMessage("导入文件格式不正确！");
        // The rejected entry was not written beside the import folder.
        assertThat(new File("target/temp/pzwhdr/pz-escaped.txt")).doesNotExist();
        // A group with no gg_file row fails with a different message.
        assertThatThrownBy(() -> plugin.comparePz("pz-visit-2", "pz-none")).hasMessage("导入文件不存在！");
    }
}
