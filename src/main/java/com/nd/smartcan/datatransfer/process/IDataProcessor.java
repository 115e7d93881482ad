package com.nd.smartcan.datatransfer.process;

import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.util.Map;

/**
 * Does the work of a transfer task. DataTransfer calls onPreExecute, then processData (with the task's
 * request properties and, as the last argument, the configured file loader), then onPostExecute with
 * its result; the listener gets onPostExecute's answer.
 */
public interface IDataProcessor {

    Object onPreExecute();

    Object processData(String remotePath, String localPath, IDataProcessListenerForAdapter adapter, Object preResult,
                       Map<String, Object> params, Object loader) throws Exception;

    Object onPostExecute(Object result);
}
