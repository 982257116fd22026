/*
 * Reads attachment rows from the gg_file table through PubService, either returning a file group's
 * rows as Gg_file_t objects or copying one attachment's stored file to a given path. Both methods
 * turn the raw select result into typed objects by writing it to a JSON string and parsing it back
 * with fastjson.
 */
package com.cysabex.helper.model.files;

import com.alibaba.fastjson.JSON;
import com.cysabex.core.common.MisException;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.model.to.Gg_file_t;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Component;

/**
 * 附件（gg_file）：wjlj 为文件的存放路径
 */
@Component
public class FilesHelper {

    /**
     * Injected through the constructor and used for every query; the class keeps no other state.
     */
    private final PubService pubService;

    public FilesHelper(PubService pubService) {
        this.pubService = pubService;
    }

    /** 文件组中的文件 */
    public List<Gg_file_t> getFiles(String filegroup) {
        String sql = "select id, showname, wjlj from gg_file where filegroup = ? order by id";
        // The JSON round trip lets fastjson map the id, showname and wjlj columns onto Gg_file_t
        // by name, and order by id keeps the list in id order.
        return JSON.parseArray(JSON.toJSONString(pubService.select(sql, new Object[]{filegroup})), Gg_file_t.class);
    }

    /** 把文件复制到 targetPath，并创建所需的文件夹 */
    public void restDownload(String fileId, String targetPath) {
        List<Gg_file_t> files = JSON.parseArray(JSON.toJSONString(
                pubService.select("select id, showname, wjlj from gg_file where id = ?", new Object[]{fileId})), Gg_file_t.class);
        // An id with no row throws MisException; if several rows matched, only the first one's
        // path would be copied.
        if (files.isEmpty()) {
            throw new MisException("文件[" + fileId + "]不存在！");
        }
        try {
            // FileUtils.copyFile creates any missing parent folders of targetPath and overwrites a
            // file already there.
            FileUtils.copyFile(new File(files.get(0).getWjlj()), new File(targetPath));
        } catch (IOException e) {
            // Rethrown unchecked so callers need no throws clause, with the original IOException
            // kept as the cause.
            throw new UncheckedIOException(e);
        }
    }
}
