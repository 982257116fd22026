/*
 * Keeps, per visit id, the parsed import tree and its comparison result in static concurrent maps
 * shared by every plugin instance, so savePz can act on what comparePz produced. Result entries
 * are reached by an id path: each level polls the head id from its result map and, if ids remain,
 * peeks the next id as the key into that row's childrenMap. Both path walks consume the list they
 * are given. Replacing an import deletes the previous import's temp folder, while removeImport
 * leaves the folder on disk.
 */
package com.cysabex.support.model.pzwj;

import com.cysabex.core.common.util.FileUtil;
import com.cysabex.model.vo.Xtpz_v;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 此类用来存储导入文件解析产生的比较结果数据
 */
public class PzwhResultCache {
    private static ConcurrentMap<String, CompareResult> RESULT_CACHE = new ConcurrentHashMap<>();

    private static ConcurrentMap<String, Xtpz_v> IMPORT_CACHE = new ConcurrentHashMap<>();
    /**
     * 存入对比结果
     * @param visitId
     * @param compareResult
     */
    public static CompareResult addResult(String visitId,CompareResult compareResult){
       return RESULT_CACHE.put(visitId,compareResult);
    }

    /**
     * 获取对比结果
     * @param visitId
     * @return
     */
    public static CompareResult getResult(String visitId){
        return RESULT_CACHE.get(visitId);
    }

      /**
       * Example: the path [A, B] polls A, peeks B into A's childrenMap, then polls B and returns
       * that level's entry B.
       */
      public static ModifyResult getResult(String visitId,LinkedList<String> ywid){
        CompareResult compareResult = RESULT_CACHE.get(visitId);
        return getModifyResult(ywid, compareResult);
      }

      private static ModifyResult getModifyResult(LinkedList<String> ywid,CompareResult compareResult){
          String headYwid = ywid.poll();
          Map<String, ModifyResult> modifyResultList = compareResult.getModifyResultList();
          if(ywid.isEmpty()){
              return  modifyResultList.get(headYwid);
          }else{
            return  getModifyResult(ywid,modifyResultList.get(headYwid).getChildrenMap().get(ywid.element()));
          }
      }

    /**
     * 删除对比结果
     * @param visitId
     */
    public static void removeResult(String visitId){
        RESULT_CACHE.remove(visitId);
    }

    /**根据ywid路径删除对应的比较结果元素
     *
     * @param visitId
     * @param ywid 从根到目标节点的id路径
     * */
    public static void removeResult(String visitId, LinkedList<String> ywid){
        CompareResult rootResult = RESULT_CACHE.get(visitId);
        removeResult(ywid,rootResult);
    }

    /**
     * Removes only the entry at the end of the path; parents keep their childrenMap and
     * hasChildren flag even if a child map becomes empty.
     */
    private static void removeResult(LinkedList<String> ywId, CompareResult rootResult) {
        String headYwid = ywId.poll();
        Map<String, ModifyResult> modifyResultList = rootResult.getModifyResultList();
        if(ywId.isEmpty()){
            modifyResultList.remove(headYwid);
        }else{
            removeResult(ywId,modifyResultList.get(headYwid).getChildrenMap().get(ywId.element()));
        }
    }

    public static Xtpz_v getImport(String visitId){
       return   IMPORT_CACHE.get(visitId);
    }
    public static void removeImport(String visitId){
        IMPORT_CACHE.remove(visitId);
    }

    /**
     * Only the previous import under the same visit id loses its folder; the value returned is
     * that previous import, or null.
     */
    public static Xtpz_v addImport(String visitId,Xtpz_v xtpz_v){
        Xtpz_v lastXtpz = getImport(visitId);
        //删除上次导入的临时文件夹
        if(lastXtpz != null){
            String tempPath = lastXtpz.getTempPath();
            File oldFileFoder = new File(tempPath);
            if(oldFileFoder.exists()){
                FileUtil.delAll(oldFileFoder);
            }

        }
        return    IMPORT_CACHE.put(visitId,xtpz_v);
    }
}
