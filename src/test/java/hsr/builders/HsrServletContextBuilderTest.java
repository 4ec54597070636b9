/*
 * Checks that HsrServletContextBuilder turns a mocked request and response into
 * WebContextAttributes. It covers path info rooted at the servlet context's resource folder with a
 * per-session temp folder, DBCS settings, and OS and browser flags read from the User-Agent
 * header. It also covers the link form used in a portal and failure without a response. Each
 * test's servlet context is rooted in a fresh temporary directory.
 */
package hsr.builders;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.hats.transform.context.WebContextAttributes;

import hsr.context.attributes.HsrDBCSSettings;
import hsr.context.attributes.HsrPathInfo;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

class HsrServletContextBuilderTest {
    @TempDir
    Path root;

    private MockHttpServletRequest request(String userAgent) {
        // The context resolves resource paths through a file-system loader under the temp root, so
        // folders the builder creates land there and can be checked.
        MockServletContext context = new MockServletContext("file:" + root, new FileSystemResourceLoader());
        context.setContextPath("/app");
        context.setServletContextName("Sign-on");   // links take the context path, not the display name
        MockHttpServletRequest request = new MockHttpServletRequest(context);
        request.addHeader("User-Agent", userAgent);
        return request;
    }

    @Test
    void buildsPathsDbcsSettingsAndBrowserFlags() {
        MockHttpServletRequest request = request("Mozilla/5.0 (X11; Linux x86_64) Version/17 Safari/605");
        // The session id is taken before building, because the client folder is named after it.
        String id = request.getSession().getId();
        HsrServletContextBuilder builder = new HsrServletContextBuilder(request, new MockHttpServletResponse());

        assertTrue(builder.buildContext());
        WebContextAttributes context = builder.getContext();
        HsrPathInfo paths = (HsrPathInfo)context.getPathInfo();
        // Building both names and creates temp/<session id> under the root; the link uses the
        // context path /app.
        assertEquals(new File(root.toFile(), "temp" + File.separator + id), paths.getClientFolderPath());
        assertTrue(paths.getClientFolderPath().isDirectory());
        assertEquals("/app/temp/" + id, paths.getClientFolderLink());
        assertEquals(root.toFile(), paths.getResourceFolderPath().getAbsoluteFile());
        assertEquals("/app", paths.getResourceFolderLink());
        assertTrue(context.getDBCSSettings() instanceof HsrDBCSSettings);
        assertTrue(context.isLinuxOS());
        assertFalse(context.isInIEViewer());
        assertTrue(context.isInSafariViewer());
    }

    @Test
    void inPortalLinkGoesThroughResponseEncoding() {
        MockHttpServletRequest request = request("Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)");
        // With the inPortal attribute set, the link is passed through encodeURL and, as expected
        // here, carries no context path.
        request.setAttribute("inPortal", Boolean.TRUE);
        // The override appends a marker so the test can see that encoding was applied.
        MockHttpServletResponse response = new MockHttpServletResponse() {
            @Override
            public String encodeURL(String url) {
                return url + ";portal";
            }
        };
        HsrServletContextBuilder builder = new HsrServletContextBuilder(request, response);

        assertTrue(builder.buildContext());
        WebContextAttributes context = builder.getContext();
        assertEquals("/temp/" + request.getSession().getId() + ";portal",
                context.getPathInfo().getClientFolderLink());
        assertFalse(context.isLinuxOS());
        assertTrue(context.isInIEViewer());
        assertFalse(context.isInSafariViewer());
    }

    @Test
    void missingResponseFailsAndLeavesNoContext() {
        // A null response makes buildContext return false, leave no context and create no temp
        // folder.
        HsrServletContextBuilder builder = new HsrServletContextBuilder(request("x"), null);

        assertFalse(builder.buildContext());
        assertNull(builder.getContext());
        assertFalse(root.resolve("temp").toFile().exists());
    }
}
