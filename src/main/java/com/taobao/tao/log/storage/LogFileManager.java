/*
 * Writes log lines into an encrypted log file. writeAsync queues each line to a dedicated
 * "tlog_write" thread, where writeToBuffer collects the bytes in a ByteBuffer; when the next line
 * would not fit, the buffered bytes are encrypted and appended as a [length][ciphertext] block.
 * open must succeed first: it creates or validates the file, writes or checks the header, and
 * starts that thread. writeToFile also rolls over to a new file by day under ONEFILE or when the
 * size limit is reached, trimming old files by prefix. flushBuffer, close and rotateFile are
 * called from the LogCache thread and use the same channel and buffer.
 */
package com.taobao.tao.log.storage;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogConstants;
import com.taobao.tao.log.LogFileUtils;
import com.taobao.tao.log.MonitorHelper;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.upload.BatchUploader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class LogFileManager {
    private FileChannel mFileChannel;
    private RandomAccessFile mAccessFile;
    private ByteBuffer mByteBuffer;
    /**
     * Capacity used for the write buffer. It is static, so the division in open also changes it
     * for every later instance.
     */
    private static int sBufferSize = 51200;
    private File mFile;
    /**
     * Maximum file length in bytes, where -1 means not loaded yet; open loads it once from
     * LogFileUtils, and all instances share it.
     */
    private static long sMaxFileLength = -1;
    private String mFilePath;
    /**
     * Handler on the tlog_write thread; it stays null if open failed, which makes writeAsync do
     * nothing.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    protected LogFileManager(String filePath) {
        mFilePath = filePath;
    }
    
    /**
     * Returns false for an empty path, a non-positive size limit, a file that cannot be created,
     * or any IOException, and in those cases no writer thread is started. On success the channel
     * sits after the header of a new file or at the end of a valid existing one.
     */
    protected boolean open() {
        if(TextUtils.isEmpty(mFilePath)) {
            return false;
        }
        try {
            if(sMaxFileLength <= 0) {
                sMaxFileLength = LogFileUtils.getMaxFileSize(LogConfig.getContext());
            }
            if(sMaxFileLength <= 0) {
                return false;
            }
            // LogConfig.context chooses between the full buffer and one fifth of sBufferSize, e.g.
            // 51200 becomes 10240.
            if(LogConfig.context){
                mByteBuffer = ByteBuffer.allocate(sBufferSize);
            } else{
                sBufferSize = sBufferSize / 5;
                mByteBuffer = ByteBuffer.allocate(sBufferSize);
            }
            mFile = new File(mFilePath);
            if(!mFile.exists()) {
                // open log file
                boolean createResult = createFile(mFile);
                // For a newly created file, older files with the same prefix are trimmed and a
                // fresh header is written.
                if(createResult) {
                    //trim log files
                    String fileName = mFile.getName();
                    if(!TextUtils.isEmpty(fileName)) {
                        LogFileUtils.trimLogFiles(LogFileUtils.extractPrefix(fileName));
                    }
                    mAccessFile = new RandomAccessFile(mFile,"rwd");
                    mFileChannel = mAccessFile.getChannel();
                    writeHeader(mFileChannel);
                } else {
                    return false;
                }
            } else {
                //validate header,find if it is in the format we want.
                FileInputStream fios = new FileInputStream(mFile);
                BufferedInputStream bios = new BufferedInputStream(fios);
                // The first four bytes must match LogConstants.started and the fifth must equal 5.
                // A file shorter than five bytes leaves zeros in the unread slots, so the check
                // fails and the file is recreated.
                byte[] header = new byte[5];
                bios.read(header);
                boolean wrongHeader = false;
                byte[] headerDefault = LogConstants.started;
                for(int i = 0 ; i < 5; i++){
                    if(i >= 4){
                        if(header[i] != (byte)5){
                            wrongHeader = true;
                        }
                        break;
                    }
                    if(headerDefault[i] != header[i]){
                        wrongHeader = true;
                        break;
                    }
                }
                bios.close();
                fios.close();
                // A mismatched header causes the file to be deleted and recreated with a new
                // header; a matching file is appended to from its current end.
                if(wrongHeader){
                    mFile.delete();
                    boolean createFileSuccess = createFile(mFile);
                    if(createFileSuccess){
                        mAccessFile = new RandomAccessFile(mFile,"rwd");
                        mFileChannel = mAccessFile.getChannel();
                        writeHeader(mFileChannel);
                    }else{
                        return false;
                    }
                }else{
                    mAccessFile = new RandomAccessFile(mFile,"rwd");
                    mFileChannel = mAccessFile.getChannel();
                    mFileChannel.position(mAccessFile.length());
                }
            }
                // Under MOREFILE the absolute path is saved so that LogCacheHandler can reopen the
                // same file after a restart.
                if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LogConfig.getContext());
                    SharedPreferences.Editor editor = pref.edit();
                    if(mFile != null) {
                        editor.putString("tlog_current_file_name" + LogFileUtils.getProcessSuffix(LogConfig.getContext())
                                , mFile.getAbsolutePath());
                        editor.apply();
                    }
                }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The writer thread starts only once the file is ready, so writeAsync drops lines until
        // open has succeeded.
        mHandlerThread = new HandlerThread("tlog_write");
        mHandlerThread.start();
        mHandler = new LogFileHandler(this,mHandlerThread.getLooper());
        return true;
    }
    
    /**
     * Creates missing parent directories and then the file. Returns false for a null file, a
     * failed mkdirs, a file that createNewFile does not create, or an IOException, and reports the
     * outcome through MonitorHelper.
     */
    private boolean createFile(File file){
        try{
            boolean createFlag = true;
            if(file != null){
                File parent = file.getParentFile();
                if(!parent.exists()){
                    createFlag = createFlag & parent.mkdirs();
                }
                if(createFlag){
                    createFlag = createFlag & file.createNewFile();
                    MonitorHelper.reportSuccess("tlog_monitor_module", "file_create_successed", "");
                }else{
                    MonitorHelper.reportFailure("tlog_monitor_module", "file_create_failed", file.getAbsolutePath(),"Directory create failed");
                }
            }else{
                createFlag = false;
            }
            return createFlag;
        }catch(IOException e){
            MonitorHelper.reportFailure("tlog_monitor_module", "file_create_failed", file.getAbsolutePath(),e != null ? e.getMessage() : null);
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Lines are dropped without notice when open has not succeeded or the writer thread has ended.
     */
    public void writeAsync(String content){
        if(mHandler != null){
            if(mHandler.getLooper().getThread().isAlive()){
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = content;
                mHandler.sendMessage(msg);
            }
        }
    }
    
    /**
     * Runs on the writer thread. Empty lines, and every line while no encryptor is set, are
     * dropped; bytes come from the platform default charset.
     */
    final void writeToBuffer(String content){
        if(!TextUtils.isEmpty(content) && LogConfig.getEncryptor() != null){
            byte[] contentBytes = content.getBytes();
            //judge if capacity is enough.
            if(mByteBuffer.position() + contentBytes.length > sBufferSize){
                //save the buffer to disk
                byte[] saveContent = new byte[mByteBuffer.position()];
                // Only bytes [0, position) are copied. Example with a capacity of 51200: position
                // 51000 plus a 300-byte line gives 51300, so the 51000 bytes become one encrypted
                // block and the line is then put at position 0.
                System.arraycopy(mByteBuffer.array(), 0, saveContent, 0, mByteBuffer.position());
                byte[] encryptedContent = LogConfig.getEncryptor().encrypt(saveContent);
                if(encryptedContent == null){
                    if(LogConfig.isDebug()){
                        Log.e("TLog.LogFileManager","日志加密失败");
                    }
                }else{
                    // Each block is the encrypted length from LogFileUtils.intToBytes followed by
                    // the ciphertext, the same layout that flushBuffer writes.
                    byte[] encryptedContentLength = LogFileUtils.intToBytes(encryptedContent.length);
                    byte[] savedAll = new byte[encryptedContentLength.length + encryptedContent.length];
                    for(int i = 0 ; i < encryptedContentLength.length; i++){
                        savedAll[i] = encryptedContentLength[i];
                    }
                    for(int i = 0 ; i < encryptedContent.length ; i++){
                        savedAll[encryptedContentLength.length + i] = encryptedContent[i];
                    }
                    writeToFile(savedAll);
                }
                // The position is reset even when encryption failed, so those buffered bytes are
                // not written.
                mByteBuffer.rewind();
                // A line larger than the whole buffer, e.g. 60000 bytes against 51200, skips the
                // buffer and becomes its own encrypted block.
                if(mByteBuffer.position() + contentBytes.length > sBufferSize){
                    //still can't save,save the file directly
                    byte[] encryptedContentNew = LogConfig.getEncryptor().encrypt(contentBytes);
                    if(encryptedContentNew == null){
                        if(LogConfig.isDebug()){
                            Log.e("TLog.LogFileManager","日志加密失败");
                        }
                    }else{
                        byte[] encryptedContentLength = LogFileUtils.intToBytes(encryptedContentNew.length);
                        byte[] savedAll = new byte[encryptedContentLength.length + encryptedContentNew.length];
                        for(int i = 0 ; i < encryptedContentLength.length; i++){
                            savedAll[i] = encryptedContentLength[i];
                        }
                        for(int i = 0 ; i < encryptedContentNew.length ; i++){
                            savedAll[encryptedContentLength.length + i] = encryptedContentNew[i];
                        }
                        writeToFile(savedAll);
                    }
                }else{
                    try{
                        mByteBuffer.put(contentBytes);
                    }catch(BufferOverflowException e ){}
                }
            }else{
                // The line fits, so it is appended at the current position; an overflow here is
                // only logged together with the sizes.
                long position = 0;
                try{
                    position = mByteBuffer.position();
                    mByteBuffer.put(contentBytes);
                }catch(BufferOverflowException e){
                    e.printStackTrace();
                    Log.e("TLog.LogFileManager", "position is : " + position + "  and contentBytes.length is " + contentBytes.length);
                }
            }
        }
    }

    /**
     * Appends one finished block to the current file. It first rolls over when the ONEFILE rotate
     * time has passed or the file has reached sMaxFileLength, and recreates the file if it
     * vanished with its channel closed. A short write is undone by truncating to the old position;
     * an IOException is recorded rather than thrown, and the block is lost.
     */
    private void writeToFile(byte[] contentBytes){
        try{
            if(contentBytes != null){
                if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.ONEFILE) {
                    long now = System.currentTimeMillis();
                    // On an ONEFILE day change the file is reopened under a path built from the
                    // same prefix, created with a header or appended to if it already exists, and
                    // LogFileUtils.getMidnightMillis() becomes the next rotate time.
                    if(LogConfig.getRotateTime() < now) {
                        //if current date is changed,create a new file
                        mFileChannel.close();
                        mAccessFile.close();
                        String prefix = LogFileUtils.extractPrefix(mFile.getName());
                        String fileName = LogFileUtils.buildLogFilePath(LogConfig.getContext(),prefix);
                        if(!TextUtils.isEmpty(fileName)) {
                            mFile = new File(fileName);
                            if(!mFile.exists()) {
                                if(!createFile(mFile)) {
                                    return;
                                }
                                LogFileUtils.trimLogFiles(prefix);
                                mAccessFile = new RandomAccessFile(mFile,"rwd");
                                mFileChannel = mAccessFile.getChannel();
                                writeHeader(mFileChannel);
                            } else {
                                mAccessFile = new RandomAccessFile(mFile,"rwd");
                                mFileChannel = mAccessFile.getChannel();
                                mFileChannel.position(mAccessFile.length());
                            }
                            LogConfig.setRotateTime(LogFileUtils.getMidnightMillis());
                        } else {
                            // An empty path returns without writing this block.
                            return;
                        }
                    } 
                }
                // The length is checked before writing, so a file can pass sMaxFileLength by up to
                // one block; e.g. with a limit of 1000, a 990-byte file still takes the next
                // block.
                if(mFile != null && mFile.length() >= sMaxFileLength){
                    //save current log file,create new log file
                    mFileChannel.close();
                    mAccessFile.close();
                    // Under ONEFILE the full file is deleted rather than kept.
                    if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.ONEFILE) {
                        //delete the old file
                        mFile.delete();
                    }
                    String prefix = LogFileUtils.extractPrefix(mFile.getName());
                    String fileName = LogFileUtils.buildLogFilePath(LogConfig.getContext(), prefix);
                    if(LogConfig.isDebug()) {
                        Log.i("TLog.LogFileManager","Create new File and the new file name is : " + fileName);
                    }
                    if(!TextUtils.isEmpty(fileName)){
                        mFile = new File(fileName);
                        boolean createResult = createFile(mFile);
                        if(createResult){
                            //trim log files
                            LogFileUtils.trimLogFiles(prefix);
                            mAccessFile = new RandomAccessFile(mFile,"rwd");
                            mFileChannel = mAccessFile.getChannel();
                            writeHeader(mFileChannel);
                            if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LogConfig.getContext());
                                SharedPreferences.Editor editor = pref.edit();
                                if(mFile != null) {
                                    editor.putString("tlog_current_file_name" + LogFileUtils.getProcessSuffix(LogConfig.getContext())
                                            , mFile.getAbsolutePath());
                                    editor.apply();
                                }
                            }
                            // On a short write the file is cut back to its old length and the
                            // block is written once more; if the second write is short too, the
                            // file is cut back again and the failure recorded.
                            int dataLength = contentBytes.length;
                            long oldPosition = mFileChannel.position();
                            if(dataLength != mFileChannel.write(ByteBuffer.wrap(contentBytes))){
                                mFileChannel.truncate(oldPosition);
                                int writeLength = mFileChannel.write(ByteBuffer.wrap(contentBytes));
                                if(dataLength != writeLength){
                                    mFileChannel.truncate(oldPosition);
                                    MonitorHelper.recordFailure("tlog_monitor_module", "write_failed", "1","dataLength = " + dataLength + "  writeLength = " + writeLength);
                                }else{
                                    MonitorHelper.recordSuccess("tlog_monitor_module", "write_sucessed", "");
                                }
                            }else{
                                MonitorHelper.recordSuccess("tlog_monitor_module", "write_sucessed", "");
                            }
                        }
                    }
                }else{
                    // If the file was removed from disk and its channel is closed, a new file
                    // under the same prefix is created before writing.
                    if(!mFile.exists() && !mFileChannel.isOpen()) {
                        String prefix = LogFileUtils.extractPrefix(mFile.getName());
                        String fileName = LogFileUtils.buildLogFilePath(LogConfig.getContext(), prefix);
                        if(!TextUtils.isEmpty(fileName)){
                            mFile = new File(fileName);
                            boolean createResult = createFile(mFile);
                            if(createResult){
                                //trim log files
                                LogFileUtils.trimLogFiles(prefix);
                                mAccessFile = new RandomAccessFile(mFile,"rwd");
                                mFileChannel = mAccessFile.getChannel();
                                writeHeader(mFileChannel);
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                    int dataLength = contentBytes.length;
                    // The position is kept so that a partial write can be truncated away, leaving
                    // the file made of whole [length][ciphertext] blocks.
                    long oldPosition = mFileChannel.position();
                    int writeLength = mFileChannel.write(ByteBuffer.wrap(contentBytes));
                    if(dataLength != writeLength){
                        mFileChannel.truncate(oldPosition);
                        MonitorHelper.recordFailure("tlog_monitor_module", "write_failed","1", "dataLength = " + dataLength + "  writeLength = " + writeLength);
                    }else{
                        MonitorHelper.recordSuccess("tlog_monitor_module", "write_sucessed", "");
                    }
                }
            }
        }catch(IOException e){
            //Record the problem
           MonitorHelper.recordFailure("tlog_monitor_module", "write_failed","2", e!= null ? e.getMessage() : null);
           e.printStackTrace();
        }
    }
    /**
     * Closes the channel and file if the manager is garbage-collected without close(); any error
     * is only printed.
     */
    @Override
	protected void finalize() {
		try {
			if (mFileChannel != null)
				mFileChannel.close();
			if (mAccessFile != null)
				mAccessFile.close();
			super.finalize();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Encrypts whatever the buffer holds, appends it as one [length][ciphertext] block, forces it
     * to storage and resets the position. Returns false when nothing is buffered, there is no
     * channel or encryptor, encryption fails (the bytes then stay buffered), or an exception
     * occurs. It writes straight to the channel, so no size or day rollover is checked.
     */
    public boolean flushBuffer(){
        try{
            if(mFileChannel != null && LogConfig.getEncryptor() != null){
                if(LogConfig.isDebug()){
                    Log.i("TLog.LogFileManager","flushBuffer and the length of bytebuffer is : " + mByteBuffer.position());
                }
                if(mByteBuffer.position() > 0){
                    byte[] saveContent = new byte[mByteBuffer.position()];
                    System.arraycopy(mByteBuffer.array(), 0, saveContent, 0, mByteBuffer.position());
                    byte[] encryptedContent = LogConfig.getEncryptor().encrypt(saveContent);
                    if(encryptedContent != null) {
                        //The format of written content is [length][record]
                        byte[] contentLength = LogFileUtils.intToBytes(encryptedContent.length);
                        mFileChannel.write(ByteBuffer.wrap(contentLength));
                        mFileChannel.write(ByteBuffer.wrap(encryptedContent));
                        mFileChannel.force(true);
                        mByteBuffer.rewind();
                        return true;
                    } else {
                        if(LogConfig.isDebug()){
                            Log.i("TLog.LogFileManager","日志加密失败");
                        }
                        return false;
                    }
                }else{
                    return false;
                }
            } else {
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Buffered bytes are flushed before the channel and file close; an IOException is only logged.
     */
    public void close(){
        //flush the buffer to file
        try{
            if(mFileChannel != null){
                flushBuffer();
                mFileChannel.close();
            }
            if(mAccessFile != null){
                mAccessFile.close();
            }
        }catch(IOException e){
            Log.i("TLog.LogFileManager", "Close the outputStream failed!");
        }
    }
    
    /**
     * Renames the current file to <name>_<millis>.tlog in the same directory, e.g. a.tlog becomes
     * a_<millis>.tlog; the name must contain ".tlog", or substring throws. The still-open channel
     * follows the renamed file, so close() flushes the buffer into it.
     */
    public void rotateFile(){
        boolean result = false;
        String parent = mFile.getParent();
        String name = mFile.getName();
        String fileName = name.substring(0,name.lastIndexOf(".tlog"));
        String newFileName =  parent + File.separator + fileName + "_" + System.currentTimeMillis() + ".tlog";
        File target = new File(newFileName);
        result = mFile.renameTo(target);
        
        try {
            //close current file access
            close();
            // A successful rename frees the original path, so a new file with a header is created
            // there and BatchUploader gets the rotated name. If the rename failed, the original
            // file is reopened for appending and BatchUploader is not notified.
            if(!mFile.exists()){
                createFile(mFile);
               //trim log files
                LogFileUtils.trimLogFiles(LogFileUtils.extractPrefix(mFile.getName()));
                mAccessFile = new RandomAccessFile(mFile,"rwd");
                mFileChannel = mAccessFile.getChannel();
                // If the flush in close did not reset the buffer, its bytes are discarded here
                // instead of being written after the new header.
                if(mByteBuffer.position() != 0){
                    mByteBuffer.rewind();
                }
                writeHeader(mFileChannel);
               BatchUploader.getInstance(LogConfig.getContext()).onFileRotated(result,newFileName);
            } else {
                mAccessFile = new RandomAccessFile(mFile,"rwd");
                mFileChannel = mAccessFile.getChannel();
                mFileChannel.position(mAccessFile.length());
            }
        } catch (IOException e) {
            e.printStackTrace();
            BatchUploader.getInstance(LogConfig.getContext()).onFileRotated(false,mFile.getAbsolutePath());
        } 
    }
    
    /**
     * Writes the LogFileUtils header at offset 0. A short write is recorded and retried once
     * without a further check, a full write is forced to storage, and any exception is only
     * printed.
     */
    private void writeHeader(FileChannel fileChannel){
        byte[] headerContent = LogFileUtils.buildHeader();
        try {
            fileChannel.position(0);;
            int writeResult = fileChannel.write(ByteBuffer.wrap(headerContent));
            if(writeResult != headerContent.length){
                MonitorHelper.recordFailure("tlog_monitor_module", "write_failed","3","header = " + headerContent.length + "  result = " + writeResult);
                fileChannel.position(0);
                fileChannel.write(ByteBuffer.wrap(headerContent));
            }else{
                MonitorHelper.recordSuccess("tlog_monitor_module", "write_sucessed", "");
                fileChannel.force(true);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
