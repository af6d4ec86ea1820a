package b6;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for an ads SDK internal (obfuscated name, not served here) that
 * app.service.ServiceHelper.isSignatureTrusted calls: reads the signers' certificate chains of an
 * APK (its jar signature), one chain per signer.
 */
public class fb0 {

    public static X509Certificate[][] g(String path) throws o3_2, IOException {
        Map<CodeSigner, X509Certificate[]> signers = new LinkedHashMap<>();
        try (JarFile jar = new JarFile(path, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // the signature is checked while the entry is read
                    }
                }
                CodeSigner[] codeSigners = entry.getCodeSigners();
                if (codeSigners == null) {
                    throw new o3_2("Unsigned entry: " + entry.getName());
                }
                for (CodeSigner signer : codeSigners) {
                    List<X509Certificate> chain = new ArrayList<>();
                    for (Certificate certificate : signer.getSignerCertPath().getCertificates()) {
                        chain.add((X509Certificate) certificate);
                    }
                    signers.put(signer, chain.toArray(new X509Certificate[0]));
                }
            }
        }
        if (signers.isEmpty()) {
            throw new o3_2("No signature");
        }
        return signers.values().toArray(new X509Certificate[0][]);
    }
}
