package com.pc.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** File and folder helpers. */
public class FileUtil {

	/** progress of exportFileDir; called on the exporting thread */
	public interface ExportFileListener {
		void FileExportedBegin();

		void FileExporting(long total, long current);

		void FileExportedSuccess();

		void FileExportedFail(String msg);
	}

	/** the folder path, made with its parents if missing */
	public static File createFolder(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File createFolder(String parent, String name) {
		return createFolder(new File(parent, name).getAbsolutePath());
	}

	public static File createFolder(File parent, String name) {
		return createFolder(new File(parent, name).getAbsolutePath());
	}

	public static boolean isExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean existsFile(String path) {
		return path != null && new File(path).isFile();
	}

	public static boolean existsFile(String dir, String name) {
		return dir != null && name != null && new File(dir, name).isFile();
	}

	/** deletes the folder and all it holds */
	public static void deleteDir(String path) {
		if (path != null) {
			delete(new File(path));
		}
	}

	/** deletes everything inside the folder, keeping the folder */
	public static void removeAllFile(String path) {
		File[] children = path == null ? null : new File(path).listFiles();
		if (children != null) {
			for (File f : children) {
				delete(f);
			}
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** copies the file into destDir under its own name */
	public static boolean copyFile(String srcPath, String destDir) {
		return copyFileByName(srcPath, new File(srcPath).getName(), destDir);
	}

	/** copies the file into destDir as newName (made if missing); false if it fails */
	public static boolean copyFileByName(String srcPath, String newName, String destDir) {
		if (srcPath == null || newName == null || destDir == null || !new File(srcPath).isFile()) {
			return false;
		}
		try (InputStream in = new FileInputStream(srcPath);
			 OutputStream out = new FileOutputStream(new File(createFolder(destDir), newName))) {
			copy(in, out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		long total = 0;
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
			total += n;
		}
		return total;
	}

	/** size as text: B, KB, MB or GB with up to two decimals */
	public static String formetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * Zips the files of srcDir (and of its subfolders if recursive) into zipPath, with paths relative
	 * to srcDir.
	 */
	public static void gzipFolder(String srcDir, String zipPath, boolean recursive) throws IOException {
		File src = new File(srcDir);
		List<File> files = new ArrayList<>();
		listFiles(src, recursive, files);
		File zip = new File(zipPath);
		if (zip.getParentFile() != null) {
			zip.getParentFile().mkdirs();
		}
		String base = src.getAbsolutePath();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (File f : files) {
				if (f.getAbsolutePath().equals(zip.getAbsolutePath())) {
					continue;
				}
				out.putNextEntry(new ZipEntry(f.getAbsolutePath().substring(base.length() + 1)));
				try (InputStream in = new FileInputStream(f)) {
					copy(in, out);
				}
				out.closeEntry();
			}
		}
	}

	private static void listFiles(File dir, boolean recursive, List<File> out) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File f : children) {
			if (f.isFile()) {
				out.add(f);
			} else if (recursive && f.isDirectory()) {
				listFiles(f, true, out);
			}
		}
	}

	/**
	 * Copies the files of srcDir and of srcDir2 (with their subfolders) into destDir, telling
	 * listener the start, the bytes copied so far of the total, and the end.
	 */
	public static void exportFileDir(String srcDir, String srcDir2, String destDir, ExportFileListener listener) {
		listener.FileExportedBegin();
		try {
			List<File> files = new ArrayList<>();
			List<File> roots = new ArrayList<>();
			for (String dir : new String[]{srcDir, srcDir2}) {
				if (dir == null) {
					continue;
				}
				int before = files.size();
				listFiles(new File(dir), true, files);
				for (int i = before; i < files.size(); i++) {
					roots.add(new File(dir));
				}
			}
			long total = 0;
			for (File f : files) {
				total += f.length();
			}
			long current = 0;
			for (int i = 0; i < files.size(); i++) {
				File f = files.get(i);
				File root = roots.get(i);
				String rel = root.getName() + f.getAbsolutePath().substring(root.getAbsolutePath().length());
				File target = new File(destDir, rel);
				target.getParentFile().mkdirs();
				try (InputStream in = new FileInputStream(f); OutputStream out = new FileOutputStream(target)) {
					current += copy(in, out);
				}
				listener.FileExporting(total, current);
			}
			listener.FileExportedSuccess();
		} catch (Exception e) {
			listener.FileExportedFail(e.getMessage());
		}
	}
}
