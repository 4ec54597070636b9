import com.ibm.hi.component.i5250.screenrender.ScreenRenderingInteraction5250;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * The caller's part: renders the 5250 record in a hex file as HTML, then posts name=value
 * arguments (the input names of that HTML) and an AID key ([enter] when none is given) and
 * prints the inbound record in hex.
 *
 * Usage: SignOnExample file.hex [name=value ...] [[key]]
 */
public class SignOnExample {
    public static void main(String[] args) throws Exception {
        String hex = new String(Files.readAllBytes(Paths.get(args[0]))).replaceAll("\\s", "");
        byte[] record = new byte[hex.length() / 2];
        for (int i = 0; i < record.length; i++)
            record[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);

        ScreenRenderingInteraction5250 interaction = new ScreenRenderingInteraction5250(new Properties());
        System.out.println(interaction.renderOutboundDataStream(record));

        Map<String, String> params = new LinkedHashMap<>();
        params.put("aidKey", "[enter]");
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            else params.put("aidKey", args[i]);
        }
        HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(
                SignOnExample.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
                (proxy, method, margs) -> method.getName().equals("getParameter") ? params.get(margs[0])
                        : method.getName().equals("getParameterNames") ? Collections.enumeration(params.keySet()) : null);

        byte[] inbound = interaction.getInboundDataStream(request);
        StringBuilder out = new StringBuilder();
        if (inbound != null)
            for (byte b : inbound) out.append(String.format("%02X", b));
        System.out.println(inbound == null ? "no inbound record" : out);
    }
}
