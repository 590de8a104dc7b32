/*
 * Turns a text stream into rows of fields split on a configurable separator. Without a header line
 * the result is a list of string lists, one per non-empty line. With one, the first line supplies
 * the keys and each later line becomes a map from header name to field. parse reads with the
 * platform default charset and does not close the reader, so the caller keeps ownership of the
 * stream.
 */
package com.valvanex.android.application.currencies;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zaltarix.libraries.foundation.interfaces.parsers.IParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsvParser implements IParser {

    @NonNull
    private String fieldSeparator;
    private boolean headerLinePresent;

    public CsvParser(){
        // Comma separated, no header line.
        this(",", false);
    }

    public CsvParser(@NonNull String fieldSeparator, boolean isHeaderLinePresent){
        this.fieldSeparator = fieldSeparator;
        this.headerLinePresent = isHeaderLinePresent;
    }

    @Override @Nullable
    public Object parse(@NonNull InputStream anInput) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(anInput));

        String line;
        String[] lineSplit;
        List<String> headers = null;
        List<?> result;

        // The first line is consumed as headers; on an empty stream headers stay null and the loop
        // below reads nothing, giving an empty list.
        if(headerLinePresent) {
            result = new ArrayList<Map<String, String>>();
            if((line = br.readLine()) != null){
                headers = new ArrayList<>(Arrays.asList(line.split(fieldSeparator)));
            }
        }else {
            result = new ArrayList<List<String>>();
        }

        while((line = br.readLine()) != null){
            if(line.isEmpty()){ //in case of empty line
                continue;
            }
            // String.split treats the separator as a regular expression and drops trailing empty
            // fields, so with headers "code,name" the line "EUR," splits to one field and is
            // skipped below.
            lineSplit = line.split(fieldSeparator);
            // Rows shorter than the header are skipped; fields beyond the header count are left
            // out of the map.
            if(headers != null && lineSplit.length < headers.size()){
                continue;
            }

            if(headerLinePresent) {
                Map<String, String> item = new HashMap<>();
                for (int i = 0; i < headers.size(); i++) {
                    // A repeated header name keeps the value of its later column.
                    item.put(headers.get(i), lineSplit[i]);
                }
                ((List<Map<String, String>>)result).add(item);
            }else {
                List<String> item = new ArrayList<>();
                for(int i = 0; i < lineSplit.length; i++){
                    item.add(lineSplit[i]);
                }
                ((List<List<String>>)result).add(item);
            }
        }
        return result;
    }

    @NonNull
    public String getFieldSeparator() {
        return fieldSeparator;
    }

    public void setFieldSeparator(@NonNull String fieldSeparator) {
        this.fieldSeparator = fieldSeparator;
    }

    public boolean isHeaderLinePresent() {
        return headerLinePresent;
    }

    public void setHeaderLinePresent(boolean headerLinePresent) {
        this.headerLinePresent = headerLinePresent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CsvParser csvParser = (CsvParser) o;

        // Equal only when both the separator string and the header flag match, consistent with
        // hashCode.
        return headerLinePresent == csvParser.headerLinePresent && fieldSeparator.equals(csvParser.fieldSeparator);

    }

    @Override
    public int hashCode() {
        int result = fieldSeparator.hashCode();
        result = 31 * result + (headerLinePresent ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return String.format("CsvParser [fieldSeparator=%s, headerLinePresent=%s]", fieldSeparator, headerLinePresent);
    }

}
