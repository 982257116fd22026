/*
 * Exports selected configuration rows, with their attachment files, as a zip, and imports such a
 * zip by comparing it row by row against the current configuration. Export builds a temp folder
 * for each call and lets the subclass fill it and return the data tree. It writes that tree as
 * json.json, zips the folder, returns the bytes and deletes the folder. Import downloads the first
 * file of a group, checks and unzips it, parses json.json, compares it recursively with the
 * subclass's current tree, and caches both the import and the result in PzwhResultCache under the
 * visit id. savePz needs those cache entries: it walks an id path to one row, hands that row to
 * the subclass save, then drops it from the cached result.
 */
package com.cysabex.support.model.pzwj;

import com.alibaba.fastjson.JSON;
import com.cysabex.base.common.properties.FilesProperties;
import com.cysabex.core.common.MisException;
import com.cysabex.core.common.util.FileUtil;
import com.cysabex.core.common.util.StringUtils;
import com.cysabex.core.common.util.UuidUtil;
import com.cysabex.core.common.util.ZipUtils;
import com.cysabex.core.model.persistence.service.BaseService;
import com.cysabex.core.model.persistence.service.BaseServiceImpl;
import com.cysabex.helper.model.files.FilesHelper;
import com.cysabex.model.to.Gg_file_t;
import com.cysabex.model.vo.PzData;
import com.cysabex.model.vo.XtpzFile;
import com.cysabex.model.vo.Xtpz_v;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能描述:
 * <p>文件操作逻辑：<br/>
 * 导出配置文件调用流程:<br/>
 * <ol>
 *     <li> {@link #exportPz(String[])} 执行导出 ywid 表id集合</li>
 *     <li> {@link #getXtpz_v(String[], String)} 获取需要导出的配置文件（子类实现）</li>
 *     <li>{@link #execFile(String, String, String, String)}将附件下载至导出临时文件夹（以ywid重命名）</li>
 *     <li>将xtpz_v转成json,压缩临时文件夹为zip，删除临时文件夹</li>
 * </ol>
 * </p>
 */

public abstract class AbstractPzwhPlugin extends BaseServiceImpl implements PzwhPlugin, BaseService {
    /**
     * filesProperties supplies the temp root for both the export and import folders; filesHelper
     * lists a file group and downloads its files.
     */
    @Autowired
    protected FilesProperties filesProperties;
    @Autowired
    protected FilesHelper filesHelper;

    /**
     * Columns compared for one table: the column flagged isYwid supplies each row's result key and
     * path id, and file columns never count as changes.
     */
    protected abstract List<CompareColumn> getCompareColumnList(String tname);

    /**
     * @param ywids   id集合
     * @param cratePath 文件存放位置
     * @return {@link Xtpz_v}
     */
    protected abstract Xtpz_v getXtpz_v(String[] ywids, String cratePath);

    /**
     * @return {@link Xtpz_v}
     */
    protected abstract Xtpz_v getCurrentXtpz_v();


    /**
     * 保存修改的内容（子类实现）
     *
     * @param pzData
     * @param modifyResult
     */
    protected abstract void save(PzData pzData, String tempPath, ModifyResult modifyResult, String tname);

    /**
     *
     * 导出配置文件调用流程:<br/>
     * <ol>
     *     <li> {@link #exportPz(String[])} 执行导出 ywid 表id集合</li>
     *     <li> {@link #getXtpz_v(String[], String)} 获取需要导出的配置文件（子类实现）</li>
     *     <li> {@link #execFile(String, String, String,String)}将附件下载至导出临时文件夹（以ywid重命名）</li>
     *     <li>将xtpz_v转成json,压缩临时文件夹为zip，删除临时文件夹</li>
     * </ol>
     *
     * @param ywids id集合
     * @return
     * @throws Exception
     */
    @Override
    public byte[] exportPz(String[] ywids) throws Exception {

        // 配置文件导出 路径
        String cratePath = filesProperties.getAppFileTempPath();
        // Exports sit under pzwhdc, and a random folder name for each call keeps separate exports
        // apart.
        String pzwhDcFolder = cratePath + File.separator + "pzwhdc";
        cratePath = pzwhDcFolder + File.separator + UuidUtil.random32();
        File cratePathFolder = new File(cratePath);

        // The subclass gets the folder so that execFile can download attachments into it; the tree
        // it returns is what gets serialised.
        Xtpz_v xtpz_v = this.getXtpz_v(ywids, cratePath);
        // json.json is the name comparePz reads back after unzipping;
        // FileUtils.writeByteArrayToFile creates the missing folders on the way.
        createJson(JSON.toJSONString(xtpz_v), cratePath + File.separator + "json.json");
        ZipUtils.fileToZip(cratePath, cratePathFolder + File.separator + "temp.zip");

        byte[] bytes = FileUtils.readFileToByteArray(new File(cratePathFolder + File.separator + "temp.zip"));
        // The bytes are read fully into memory first, because delAll then removes the whole
        // folder, including the zip written inside it.
        FileUtil.delAll(cratePathFolder);
        return bytes;

    }

    /**
     * 先获取当前页面选择id对应的compareResult，和compareResultTree相比较
     *
     * @param syncParam
     */
    @Override
    public void savePz(SyncParam syncParam) {
        // ywid is the id path from the root row to the row being saved. getYwData, getResult and
        // removeResult each poll the list they are given. Each therefore needs its own copy, and
        // the original list is consumed by getYwData.
        Xtpz_v xtpz_v = PzwhResultCache.getImport(syncParam.getVisitId());
        LinkedList<String> ywid = syncParam.getYwid();
        LinkedList<String> removeYwid = new LinkedList<>();
        LinkedList<String> resultYwid = new LinkedList<>();
        removeYwid.addAll(ywid);
        resultYwid.addAll(ywid);
        PzData ywData = getYwData(xtpz_v,ywid);
        // The ModifyResult is looked up before removeResult drops it; the import's temp path is
        // the unzipped folder where the subclass finds imported attachments.
        save(ywData, xtpz_v.getTempPath(), PzwhResultCache.getResult(syncParam.getVisitId(),resultYwid),syncParam.getTableName());
        PzwhResultCache.removeResult(syncParam.getVisitId(),removeYwid);

    }

    /**
     * Walks the imported tree along the id path, emptying the list as it goes. Each level polls
     * its id and reads that row from the level's data map. If ids remain, the next id is peeked as
     * the key into that row's child map, and the recursive call polls the same id again in the
     * child's data map. Example: [A, B] reads row A, then childNodes.get(B), then that child's row
     * B.
     */
    private PzData getYwData(Xtpz_v xtpz_v, LinkedList<String> ywidList){
        String headYwid = ywidList.poll();
        PzData pzData = xtpz_v.getPzData().get(headYwid);
        if(ywidList.isEmpty()){
            return  pzData;
        }else{
          return  getYwData(pzData.getChildNodes().get(ywidList.element()),ywidList);
        }

    }



    /**
     * 对比文件
     *
     * @param tempFIleGroupId
     * @see #createJson(String, String)
     */
    @Override
    public CompareResult comparePz(String visitId, String tempFIleGroupId) throws Exception {

        // 解压文件
        String upZipFilePath = upZipPz(tempFIleGroupId);

        // 获取json内容
        File jsonFile = new File(upZipFilePath, "json.json");
        // Read as UTF-8, the same charset createJson writes with.
        String pzJson = FileUtils.readFileToString(jsonFile, "UTF-8");
        Xtpz_v importXtpz_v = JSON.parseObject(pzJson, Xtpz_v.class);

        // May be null; getCompareResult then treats every imported row as new.
        Xtpz_v currentXtpz_v = this.getCurrentXtpz_v();
        // The temp path is set before caching so that the next addImport for this visit can delete
        // this folder.
        importXtpz_v.setTempPath(upZipFilePath);
        PzwhResultCache.addImport(visitId,importXtpz_v);
        // 比较数据并比较子节点；
        CompareResult compareResult = getCompareResult(importXtpz_v, currentXtpz_v,null);
        // The root comparison passes a null parent path, so root rows get one-element paths.
        PzwhResultCache.addResult(visitId, compareResult);

        return compareResult;

    }


    /**
     * Compares one table level. Each imported row key is looked up in the current data map.
     * Matched rows list every column and are kept only if a non-file column differs or a child
     * level changed. Unmatched rows are always kept as additions, with import values only. Results
     * are keyed by the ywid column's value, so without a flagged column the key is empty and later
     * rows overwrite earlier ones. ywidList is the parent row's id path, null at the root.
     */
    private CompareResult getCompareResult(Xtpz_v importXtpz_v, Xtpz_v currentXtpz_v,List<String> ywidList) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        //目前版本配置文件
        Map<String, PzData> currentPzData = null;
        if (currentXtpz_v != null) {
            currentPzData = currentXtpz_v.getPzData();
        }
        //导入文件
        Map<String, PzData> importPzData = importXtpz_v.getPzData();
        CompareResult compareResult = new CompareResult();
        Map<String,ModifyResult> modifyResultList = new LinkedHashMap<>();
        compareResult.setModifyResultList(modifyResultList);
        for (String importPzKey : importPzData.keySet()) {
            PzData importPz = importPzData.get(importPzKey);
            Object importMainData = importPz.getMainData();
            // Fetched again for each row; the result keeps the last list, and every call passes
            // the same table name.
            List<CompareColumn> compareColumnList = getCompareColumnList(importXtpz_v.getTableName());
            compareResult.setCompareColumnList(compareColumnList);
            //该行或其子节点是否有变化，有变化才记录结果
            boolean isChange = false;
            ModifyResult modifyResult = new ModifyResult();
            modifyResult.setTableName(importXtpz_v.getTableName());
            if (currentPzData != null && currentPzData.containsKey(importPzKey)) {

                PzData currentPz = currentPzData.get(importPzKey);
                Object currentMainData = currentPz.getMainData();
                modifyResult.setAdd(false);
                //该数据id
                String ywid = "";
                //循环表字段
                for (CompareColumn compareColumn:compareColumnList){
                    // BeanUtils reads each property as a string, so values are compared in string
                    // form.
                    String importProperty = BeanUtils.getProperty(importMainData, compareColumn.getCode());
                    String currentProperty = BeanUtils.getProperty(currentMainData, compareColumn.getCode());
                    if(compareColumn.isYwid()){
                        ywid = importProperty;
                        modifyResult.setYwid(exceYwid(ywidList,importProperty));
                    }
                    ColumnResult columnResult;
                    // A file column is never marked changed, even when its values differ.
                    if (!StringUtils.equals(importProperty, currentProperty) && !compareColumn.isFileColumn()) {
                        columnResult = new ColumnResult(importProperty,currentProperty,true);
                        isChange = true;
                    }else{
                        columnResult = new ColumnResult(importProperty);
                    }
                    modifyResult.addColumnResult(columnResult);
                }

                // 当导入有子集时，递归比较子节点
                if(importPz.isHasChildNodes()){
                    //判断子节点是否还有比较结果，没有则丢失，有的话，直接赋值给当前父子
                    isChange = compareChildren(importPz,currentPz,modifyResult) || isChange;
                }
                // compareChildren is written first in the OR above, so it runs even when a column
                // has already changed and childrenMap is filled either way; isChange then covers
                // both columns and children.
                if (isChange) {
                    modifyResultList.put(ywid,modifyResult);
                }
            } else {
                // The row is absent from current data. Every column carries only its import value,
                // the row is recorded unconditionally, and its children are compared against null,
                // so each child row also becomes an addition.
                modifyResult.setAdd(true);
                String ywid = "";
                //循环表字段,写进modifyResult中
                for (CompareColumn compareColumn:compareColumnList){
                    String importProperty = BeanUtils.getProperty(importMainData, compareColumn.getCode());
                    if(compareColumn.isYwid()){
                        ywid = importProperty;
                        modifyResult.setYwid(exceYwid(ywidList,importProperty));
                    }
                    ColumnResult columnResult = new ColumnResult(importProperty);
                    modifyResult.addColumnResult(columnResult);
                }
                modifyResultList.put(ywid,modifyResult);
                // Runs after the column loop, so modifyResult already holds this row's path for
                // the children to extend.
                compareChildren(importPz,null,modifyResult);
            }
        }
        return compareResult;
    }

    /**
     * Copies the parent path and appends this row's id, so rows never share one list; a null
     * parent gives a one-element path. Example: parent [A] and id B give [A, B].
     */
    private LinkedList<String> exceYwid(List<String> pYwid, String ywid){
        LinkedList<String> currentYwid = new LinkedList<>();
        if(pYwid != null){
            currentYwid.addAll(pYwid);
        }
        currentYwid.add(ywid);
        return currentYwid;
    }



    /**
     * Compares each imported child table with the current child table under the same key, or with
     * null when there is no current row or no such key. Only child levels whose result map is
     * non-empty are kept in childrenMap, and hasChildren tells whether any were kept. When the
     * import row has no child map, neither is set and false is returned.
     */
    private boolean compareChildren(PzData importPz, PzData currentPz, ModifyResult modifyResult) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Map<String, Xtpz_v> importChildNodes = importPz.getChildNodes();
        if(importChildNodes == null){
           return false;
        }
        Map<String, Xtpz_v> currentChildNodes = null;
        //子节点是否有变化
        boolean isChanged = false;
        if(currentPz != null){
            currentChildNodes = currentPz.getChildNodes();
        }
        Map<String,CompareResult> childrenCompareResult = new HashMap<>();
        modifyResult.setChildrenMap(childrenCompareResult);
        for (String key : importChildNodes.keySet()) {
            //导入子数据
            Xtpz_v importChildrenPz = importChildNodes.get(key);
            //目前版子数据
            Xtpz_v currentChildrenPz = null;
            if(currentChildNodes != null) {
                if(currentChildNodes.containsKey(key)){
                    currentChildrenPz =  currentChildNodes.get(key);
                }
            }
            // modifyResult's path is the parent's path, so each child row's path is one id longer.
            CompareResult compareResult = getCompareResult(importChildrenPz,currentChildrenPz,modifyResult.getYwid());
            Map<String, ModifyResult> modifyResultList = compareResult.getModifyResultList();
            //如果有修改,或者新增，都要标记子节点有变化，无变化的子节点不记录
            if(modifyResultList != null && CollectionUtils.isNotEmpty(modifyResultList.keySet())){
                isChanged = true;
                childrenCompareResult.put(key,compareResult);
            }
        }
        modifyResult.setHasChildren(isChanged);
       return isChanged;
    }


    /**
     * Creates a fresh folder under pzwhdr and downloads the group's first file into it as a
     * randomly named zip. The entries are checked and unzipped into the same folder, whose path is
     * returned; the zip stays there until the folder is deleted. An empty group throws
     * MisException.
     */
    private String upZipPz(String fileGroupId) throws IOException, ZipException {
        String unZipFilePath = filesProperties.getAppFileTempPath() + File.separator + "pzwhdr" + File.separator + UuidUtil.random32();
        File pzwhDrFile = new File(unZipFilePath);
        pzwhDrFile.mkdirs();
        File currentDrFile = new File(unZipFilePath, UuidUtil.random32() + ".zip");
        List<Gg_file_t> files = filesHelper.getFiles(fileGroupId);
        if (CollectionUtils.isEmpty(files)) {
            throw new MisException("导入文件不存在！");
        }
        Gg_file_t gg_file_t = files.get(0);
        filesHelper.restDownload(gg_file_t.getId(), currentDrFile.getAbsolutePath());
        //文件解压到一个目录下
        checkZipEntries(currentDrFile, unZipFilePath);
        ZipUtils.unZip(currentDrFile.getAbsolutePath(), unZipFilePath);
        return unZipFilePath;

    }

    //压缩包内的条目必须位于解压目录之下
    private void checkZipEntries(File zipFile, String targetPath) throws IOException {
        // Each entry is resolved against the target and made canonical, which removes any ..
        // segments. It must then be the target itself or start with the base plus a separator.
        // Example: base /t/abc rejects /t/abc2/x, which a plain prefix test would accept.
        String basePath = new File(targetPath).getCanonicalPath();
        // ISO-8859-1 maps every byte to a character, so opening never fails on names in another
        // encoding, and the ASCII / and . keep their meaning.
        try (ZipFile zip = new ZipFile(zipFile, StandardCharsets.ISO_8859_1)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String entryPath = new File(targetPath, entries.nextElement().getName()).getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    throw new MisException("导入文件格式不正确！");
                }
            }
        }
    }

    /**
     * 处理文件，并返回用于存入数据库的XtpzFile类
     *
     * @param ywid        主表id
     * @param filegroup   导出文件组id
     * @param dcPath      文件导出根路径
     * @param childPath   最终存入的文件夹名称（在导入时这个用来区分、查找文件）
     * @return {@link XtpzFile}
     */
    protected XtpzFile execFile(String ywid, String filegroup, String dcPath, String childPath) {
        // wjl is always childPath. With an empty group id or no files, nothing else is set.
        // Otherwise the first file is downloaded to dcPath/childPath/ywid.extension, and the
        // relative part is stored with the old group id and the shown name. Example: childPath mb,
        // ywid 42 and extension xlsx store mb/42.xlsx.
        XtpzFile xtpzFile = new XtpzFile();
        xtpzFile.setWjl(childPath);
        if(StringUtils.isEmpty(filegroup)){
            return  xtpzFile;
        }
        List<Gg_file_t> files = filesHelper.getFiles(filegroup);
        if(CollectionUtils.isEmpty(files)){
            return  xtpzFile;
        }
        //配置文件 单文件
        Gg_file_t gg_file_t = files.get(0);
        String fileName = ywid+"."+ FileUtil.getFileExtension(gg_file_t.getShowname());
        String relativePath = childPath + File.separator + fileName;
        filesHelper.restDownload(gg_file_t.getId(), dcPath + File.separator + relativePath);
        xtpzFile.setOldFileGroup(filegroup);
        xtpzFile.setDcPath(relativePath);
        xtpzFile.setRealName(gg_file_t.getShowname());
        return xtpzFile;
    }

    /**
     * 处理文件，并返回用于存入数据库的XtpzFile类
     *
     * @param ywid        主表id
     * @param filegroup   导出文件组id
     * @return {@link XtpzFile}
     */
    protected XtpzFile execFile(String ywid, String filegroup) {
        // Downloads nothing; it records the group id in every case and, when the group has files,
        // the first file's shown name.
        List<Gg_file_t> files = filesHelper.getFiles(filegroup);
        XtpzFile xtpzFile = new XtpzFile();
        xtpzFile.setOldFileGroup(filegroup);
        if (CollectionUtils.isNotEmpty(files)) {
            Gg_file_t gg_file_t = files.get(0);
            //保存名称
            xtpzFile.setRealName(gg_file_t.getShowname());
        }
        return xtpzFile;

    }
     //创建json.json文件到xtpz下
    private void createJson(String context, String savePath) throws IOException {
        // These checks run only when assertions are enabled.
        assert context != null;
        assert savePath != null;

        byte[] bytes = context.getBytes(StandardCharsets.UTF_8);
        File file = new File(savePath);
        //如果已存在,删除旧文件
        if (file.exists()) {
            // An existing file is deleted first, then the UTF-8 bytes are written.
            file.delete();
        }
        //将字节写入文件
        FileUtils.writeByteArrayToFile(file, bytes);
    }


}
