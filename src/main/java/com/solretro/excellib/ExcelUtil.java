package com.solretro.excellib;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Exports records as an .xls sheet: initExcel writes the title row, writeObjListToExcel adds
 * one row for each ProjectBean below it.
 */
public class ExcelUtil {

    /**
     * @return true when the file with its title row was written
     */
    public static boolean initExcel(String fileName, String[] titles, String sheetName) {
        File file = new File(fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            for (int col = 0; col < titles.length; col++) {
                sheet.addCell(new Label(col, 0, titles[col]));
            }
            workbook.write();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(workbook);
        }
    }

    /**
     * @return true when the rows were added to the sheet written by initExcel
     */
    public static boolean writeObjListToExcel(List<ProjectBean> rows, String fileName) {
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        File file = new File(fileName);
        WritableWorkbook workbook = null;
        try {
            Workbook existing = Workbook.getWorkbook(file);
            workbook = Workbook.createWorkbook(file, existing);
            existing.close();
            WritableSheet sheet = workbook.getSheet(0);
            int start = sheet.getRows();
            for (int i = 0; i < rows.size(); i++) {
                List<String> values = rows.get(i).getValues();
                for (int col = 0; col < values.size(); col++) {
                    sheet.addCell(new Label(col, start + i, values.get(col)));
                }
            }
            workbook.write();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(workbook);
        }
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
