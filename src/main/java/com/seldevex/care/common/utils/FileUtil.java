/*
 * Builds and manages files under the external-storage root. Directory helpers join the root, a
 * fixed app folder and a caller path, and create missing directories with mkdirs. Bitmap helpers
 * decode images from paths and write them as JPEG or PNG, with the format chosen from an extension
 * string. Stream helpers copy bytes in fixed-size chunks. Every path helper goes through
 * getStorageDirectory, which throws when storage is not mounted, and sneakyThrow lets checked
 * failures leave methods that declare none.
 */
package com.seldevex.care.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	/**
	 * Placed between the storage root and caller paths, so caller paths need no leading slash; for
	 * example createAppPath("img") gives root + "/Teachercare/img".
	 */
	private static final String appPath = "/Teachercare/";
	// 在SD卡上创建一个文件
	public static File creatSDFile(String path) throws IOException {
		// The result of createNewFile is ignored, so an existing file is returned as it is; the
		// parent directory must already exist or an IOException is thrown.
		File file = new File(path);
		file.createNewFile();
		return file;
	}
	public static File createAppPath(String path) {
		File storageDirectory = new File(getStorageDirectory() + appPath + path);
		// mkdirs also creates missing parents, but its result is not checked, so the returned File
		// may not exist.
		if (!storageDirectory.exists()) {
			storageDirectory.mkdirs();
		}
		return storageDirectory;
	}
	
	public static void deleteFile(File file) { 
		// Works depth-first: children are removed before their directory, because File.delete
		// fails on a non-empty directory. A path that is neither a file nor a directory, such as a
		// missing one, is left alone.
		if (file.isFile()) { 
			file.delete(); 
			return; 
		} 
		 
		if(file.isDirectory()){ 
			File[] childFiles = file.listFiles(); 
			// Here a null means the listing failed; that case and an empty directory both go
			// straight to delete.
			if (childFiles == null || childFiles.length == 0) { 
				file.delete(); 
				return; 
			} 
		 
			for (File childFile : childFiles) { 
				deleteFile(childFile); 
			} 
			file.delete(); 
		} 
	}
	
	public static File getAppPath() {
		File storageDirectory = new File(getStorageDirectory() + appPath);
		if (!storageDirectory.exists()) {
			storageDirectory.mkdirs();
		}
		return storageDirectory;
	}
	
	public static String getAppPathStr() {
		String pathStr = "";
		// Catching Exception rather than RuntimeException is what catches the unmounted-card case,
		// since getStorageDirectory throws a checked Exception undeclared. It is logged and thrown on.
		try {
			pathStr = getStorageDirectory() + appPath;
		} catch (Exception e) {
			
			e.printStackTrace();
			throw FileUtil.<RuntimeException>sneakyThrow(e);
		}
		File storageDirectory = new File(pathStr);
		if (!storageDirectory.exists()) {
			storageDirectory.mkdirs();
		}
		return storageDirectory.getAbsolutePath();
	}
	
	public static Bitmap getBitmap(String path) {
		File f = new File(path);
		Bitmap bitmap = null;
		// Returns null when the file is missing or cannot be decoded; the stream is closed after
		// decoding.
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				Log.e(e);
			}
			bitmap = BitmapFactory.decodeStream(fis);
			PhotoUtil.closeQuietly(fis);
		} else {
			Log.e("Image not found");
		}
		return bitmap;
	}

    public static Bitmap getBitmapNew(String path) {
        File f = new File(path);
        Bitmap bitmap = null;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Files over 100,000 bytes take the Options overload, but with inJustDecodeBounds
            // false both branches decode the full pixels.
            if (f.length() > 100 * 1000) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            }else{
                bitmap = BitmapFactory.decodeStream(fis);
            }
            PhotoUtil.closeQuietly(fis);

        } else {
            Log.e("Image not found");
        }
        return bitmap;
    }

	public static File getCoverPath(String path) {
		String storageDirectotyPath = getStorageDirectory() + appPath;
		// The segment after the last slash is taken as the file name and removed. For example
		// "a/b/c.jpg" gives dirName "a/b/", so the directory root + "/Teachercare/a/b/" is created
		// and returned, not a file.
		String str[] = path.split("\\/");
		String fileName = str[str.length - 1];
		String dirName = path.replace(fileName, "");
		File storageDirectory = new File(storageDirectotyPath + dirName);
		if (!storageDirectory.exists()) {
			storageDirectory.mkdirs();
		}
		return storageDirectory;
	}
	public static File getSDCardPath() {
		String storageDirectotyPath = getStorageDirectory();
		File storageDirectory = new File(storageDirectotyPath);
		if (!storageDirectory.exists()) {
			storageDirectory.mkdirs();
		}
		return storageDirectory;
	}

	// Throws an undeclared checked Exception when the SD card is not mounted
	private static String getStorageDirectory() {
		if (!isSDMounted()) {
			throw FileUtil.<RuntimeException>sneakyThrow(new Exception("SDCard not mounted!"));
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean isSDMounted() {
		// This is a substring test on the state string, so the read-only mounted state also
		// passes.
		return Environment.getExternalStorageState().contains(
				Environment.MEDIA_MOUNTED);
	}

	public static void saveBitmap(String path, Bitmap bitmap) {
		File fileNew = new File(path);
		// Writes only when the target is absent, so an existing file is never overwritten here.
		if (!fileNew.exists()) {
			String str[] = path.split("\\/");
			String fileName = str[str.length - 1];
			// dirName is everything before the first occurrence of the last segment. For example
			// "/x/y/p.png" gives "/x/y/", and the bitmap is written to dirName + "/" + "p.png".
			String dirName = path.substring(0, path.indexOf(fileName));
			File storageDirectory = new File(dirName);
			if (!storageDirectory.exists()) {
				storageDirectory.mkdirs();
			}
			writeToFile(bitmap, new File(dirName + "/" + fileName));
		}
	}

    public static void saveBitmapNew(String path, Bitmap bitmap,String ass) {
        // Cuts at the last slash, so path must contain one. For example "/d/img" gives the
        // directory "/d", and the bitmap goes to "/d/img.lbq" in the format named by ass, such as
        // ".png".
        String dirName = path.substring(0, path.lastIndexOf("/"));
        File storageDirectory = new File(dirName);
        if (!storageDirectory.exists()) {
            storageDirectory.mkdirs();
        }
        writeToFileNew(bitmap, new File(path+".lbq"),ass);
    }

    public static void writeInputStreamToFile(InputStream inputStream,String dirName, String name) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            File folder = createAppPath(dirName);
            // name is appended straight after the folder path with no separator, so it must start
            // with a slash to land inside the folder.
            file = creatSDFile(folder.getAbsolutePath()+name);
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int n = 0;
            // Copies 4 KB chunks until read returns -1; the input stream is not closed here, so
            // the caller keeps ownership of it.
            while (-1 != (n = inputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, n);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            Log.e(e);
            if (file != null) {
                file.delete();
            }
            throw FileUtil.<RuntimeException>sneakyThrow(e);
        }finally {
            try {
                fileOutputStream.close();
            } catch (Exception e2) {
                Log.e(e2);
            }
        }
    }

	private static void writeToFile(Bitmap bitmap, File file) {
		if (file.exists()) {
			file.delete();
		}
		String fileName = file.getName();
		// The extension keeps its dot, for example ".jpg" from "p.jpg", and it decides the
		// compression format below.
		String fileLast = fileName.substring(fileName.lastIndexOf('.'),
				fileName.length());
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);
			// Both formats use quality 100. An extension other than JPEG, JPG or PNG, or a null
			// bitmap, leaves an empty file, because FileOutputStream has already created it.
			if (null != bitmap) {
				if (".JPEG".equalsIgnoreCase(fileLast)
						|| ".JPG".equalsIgnoreCase(fileLast)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
				} else if (".PNG".equalsIgnoreCase(fileLast)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					bos.flush();
					bos.close();
				}
			} else {
				bos.close();
			}
		} catch (Exception e) {
			Log.e(e);
		} finally {
			// fOut is closed again even when bos has already closed it; closing an already closed
			// FileOutputStream has no effect.
			if (null != fOut) {
				try {
					fOut.close();
				} catch (IOException e2) {
					Log.e(e2);
				}
			}
		}

	}

    /**
     * Works like writeToFile, except that the format comes from the fileLast argument and not from
     * the file name, so the target can carry a non-image extension such as ".lbq".
     */
    private static void writeToFileNew(Bitmap bitmap, File file,String fileLast) {
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            if (null != bitmap) {
                if (".JPEG".equalsIgnoreCase(fileLast)
                        || ".JPG".equalsIgnoreCase(fileLast)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                } else if (".PNG".equalsIgnoreCase(fileLast)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                }
            } else {
                bos.close();
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            if (null != fOut) {
                try {
                    fOut.close();
                } catch (IOException e2) {
                    Log.e(e2);
                }
            }
        }

    }


	/**
	 * Unlike the rest of the class this is an instance method, so callers need a FileUtil object.
	 * The target is created or overwritten, and both streams are closed in finally even when the
	 * copy fails and the failure is rethrown.
	 */
	public void copyFileToFolderAndRename(String srcFile,String targetFolder,String targetFileName){
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		File f = new File(srcFile);
		try {
			fis = new FileInputStream(f);
			fos = new FileOutputStream(targetFolder + "/" + targetFileName);
			int len = 0;
			byte[] buf = new byte[1024 * 5];
			while((len =fis.read(buf)) != -1){
				fos.write(buf, 0, len);
			}
			fos.flush();
		} catch (Exception e) {
			Log.e(e);
			throw FileUtil.<RuntimeException>sneakyThrow(e);
		} finally {
			PhotoUtil.closeQuietly(fos);
			PhotoUtil.closeQuietly(fis);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
