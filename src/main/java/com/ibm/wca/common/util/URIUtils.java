package com.ibm.wca.common.util;

import org.apache.xerces.utils.URI;

import java.io.File;

public class URIUtils {

    static boolean debug = false;

    /**
     * Same as passing a null base: relative paths resolve against the current directory.
     */
    public static String expandSystemId(String systemId) {
        return expandSystemId(systemId, null);
    }

    /**
    * Expands a systemId to a URI.  Ids that already parse as
    * URIs are returned unchanged.  File paths have platform
    * separators replaced by slashes and are resolved against
    * the given base, or against the current directory when no
    * base is given.  If the id cannot be expanded it is
    * returned as given.
    */
    public static String expandSystemId(String systemId,
            String currentBase) {
        // check for bad parameters id
        if (systemId == null || systemId.length() == 0) {
            // Null and empty ids come back unchanged.
            return systemId;
        }

        // if id already expanded, return
        try {
            // An id that parses as a URI is returned as given; a parse failure falls through to
            // file-path handling.
            URI url = new URI(systemId);
            if (url != null) {
                return systemId;
            }
        } catch (URI.MalformedURIException e) {
            // continue on...
        }

        // Tested on the raw id, before fixURI adds its leading slash.
        boolean absoluteFile = isAbsoluteFile(systemId);

        // handle separators and Windows file names
        String fixedId = fixURI(systemId);

        URI url = null;
        try {
            if (absoluteFile) {
                if (debug) System.err.println("expanded by absFlag");
                // A drive path such as "C:\dir\a.dtd" on Windows arrives here as "/C:/dir/a.dtd"
                // and gets scheme "file" with an empty host.
                url = new URI("file", "", fixedId, null, null);
            }
            else {
                // see if currentBase Passed in is OK, it preceeds any
                // default set by the user.
                URI baseURI = null;
                // A given base takes precedence over the current directory.
                if (currentBase == null)
                {
                    String userDir;
                    try {
                        userDir = fixURI(System.getProperty("user.dir"));
                    } catch (SecurityException se) {
                        // With no readable property the base becomes "/".
                        userDir = "";
                    }
                    if (!userDir.endsWith("/"))
                    {
                        // The trailing slash marks the base as a directory, so "a.dtd" resolves
                        // inside it instead of replacing its last segment.
                        userDir += '/';
                    }
                    baseURI = new URI("file", "", userDir, null, null);
                }
                else
                {
                    baseURI = new URI(currentBase);
                }
                // Any failure building the base or resolving leaves url null, and the original id
                // is returned.
                url = new URI(baseURI, fixedId);
            }
        }
        // ignore
        catch (Exception e) {
        }
        // if still not expanded, return what
        // we were given.
        if (url == null) {
            return systemId;
        }

        // return result
        return url.toString();
    } // expandSystemId(String, String):String

    /**
     * Only File.separatorChar is replaced, so on Unix backslashes stay as they are. A drive prefix
     * gains a slash: "C:/x" becomes "/C:/x".
     */
    private static String fixURI(String str) {

        // handle platform dependent file separators
        str = str.replace(File.separatorChar, '/');

        // handle Windows non-UNC pathnames
        if (str.length() >= 2 && str.charAt(1) == ':') {
            char ch = Character.toUpperCase(str.charAt(0));
            if (ch >= 'A' && ch <= 'Z') {
                str = "/" + str;
            }
        }

        // done
        return str;

    } // fixURI(String):String

    /**
     * Only a drive letter counts as absolute; a path starting with "/" goes through base
     * resolution, where it replaces the base path.
     */
    private static boolean isAbsoluteFile(String str) {
        boolean result = false;

        // a Windows drive letter marks an absolute path
        if (str.length() >= 2 && str.charAt(1) == ':') {
            char ch = Character.toUpperCase(str.charAt(0));
            if (ch >= 'A' && ch <= 'Z') {
                result = true;
            }
        }

        // done
        return result;

    }

    public static void enableDebug(boolean b) {
        debug = b;

    }
}
