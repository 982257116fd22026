/*
 * Builds an .xlsx workbook from a list of rows and a JSON column description, serializes it to
 * bytes and wraps the bytes as an attachment download. Callers chain export, then getBytes, then
 * download. getBytes closes the workbook, so it must be the workbook's last use. Every cell is
 * written as text.
 */
package com.cysabex.core.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Excel 导出
 */
public class ExcelUtil {

    /**
     * @param list          数据行，Map 或 JavaBean
     * @param exportColumns JSON 数组，每个对象在 columnKey 下给出属性名，在 titleKey 下给出表头
     */
    public static Workbook export(List list, String exportColumns, String columnKey, String titleKey) throws Exception {
        // The order of the JSON array fixes both the header order and the cell order within each
        // row.
        JSONArray columns = JSON.parseArray(exportColumns);
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        // Row 0 holds the titles read under titleKey, so data rows start at index 1.
        Row header = sheet.createRow(0);
        for (int c = 0; c < columns.size(); c++) {
            header.createCell(c).setCellValue(columns.getJSONObject(c).getString(titleKey));
        }
        for (int r = 0; r < list.size(); r++) {
            Row row = sheet.createRow(r + 1);
            for (int c = 0; c < columns.size(); c++) {
                // PropertyUtils reads a Map entry or a bean getter by the name stored under
                // columnKey; an unknown bean property throws and aborts the export.
                Object value = PropertyUtils.getProperty(list.get(r), columns.getJSONObject(c).getString(columnKey));
                // Nulls become empty cells and other values their toString, so numbers are stored
                // as text.
                row.createCell(c).setCellValue(value == null ? "" : value.toString());
            }
        }
        return workbook;
    }

    public static byte[] getBytes(Workbook workbook) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // Closing after the write releases the workbook, so the caller must not use the same
        // object afterward.
        workbook.close();
        return out.toByteArray();
    }

    /** 以附件形式下载，文件名按 UTF-8 编码 */
    public static ResponseEntity<byte[]> download(HttpServletRequest request, byte[] bytes, String fileName) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        // Spring writes the name in the UTF-8 encoded filename form, so non-ASCII file names such
        // as Chinese titles survive the header.
        headers.setContentDisposition(ContentDisposition.attachment().filename(fileName, StandardCharsets.UTF_8).build());
        return ResponseEntity.ok().headers(headers).body(bytes);
    }
}
