/*
 * Loads a Properties set from a stream at construction and decodes Base64 property text into
 * bytes.
 */
package support.io.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Properties;

public class ConfigLoader
{

    private Properties properties = new Properties();

    public ConfigLoader(InputStream in) throws IOException
    {
        // Properties.load leaves the stream open, so closing it is the caller's job.
        properties.load(in);
    }

    public Properties getProperties()
    {
        return properties;
    }

    // the bytes of a Base64 text; none for a null text
    public byte[] decodeBytes(String text)
    {
        if (text == null)
        {
            return new byte[0];
        }
        // Malformed Base64 text makes the decoder throw IllegalArgumentException.
        return Base64.getDecoder().decode(text);
    }

}
