package app.ui.toolbar;

import app.client.gui.controls.ButtonBase;
import app.client.gui.controls.ComponentGroup;
import app.client.gui.controls.ComponentRegistry;
import app.client.gui.widgets.images.ImageLabel;
import support.io.config.ConfigLoader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.util.Properties;

public class ButtonBarPanel
    extends Panel

{

   private final String logoKey = keys[1];


    ConfigLoader source = null;
    private boolean flipped = true;
    private int visibleCount;

    private ImageLabel logo;
    private final int gap = 5;

    public ButtonBarPanel(ConfigLoader source, boolean flipped)
    {
        super();
        this.source = source;
        this.flipped = flipped;
        visibleCount = 0;
        logo = null;
        loadLayout();
    }

    public void attachLogo()
    {
        visibleCount++;
        if (visibleCount == 1 && logo != null)
        {
            GridBagConstraints gbc = new GridBagConstraints();
                gbc.insets = new Insets(gap, gap, gap, gap);
                gbc.gridy = 0;
                gbc.gridx = 0;
                gbc.weightx = 1;
                gbc.anchor = GridBagConstraints.CENTER;
                add(logo,gbc);
            this.validate();
        }
    }

    public void detachLogo()
    {
        visibleCount--;
        if (visibleCount <= 0 && logo != null)
        {
            remove(logo);
            this.validate();
        }
    }

    private void loadLayout()
    {
        Properties pSource = source.getProperties();
        int layoutIndex = 0;
        try
        {
            String intValue = pSource.getProperty(keys[0]);
            layoutIndex = (new Integer(intValue)).intValue();
        }
        catch (Exception e)
        {
            layoutIndex = 0;
        }

        switch (layoutIndex)
        {
            case 1:
                buildDefaultLayout(pSource);
                break;

             case 2:
                 buildWideLayout(pSource);
                 break;

             case 3:
                 buildCompactLayout(pSource);
                 break;

            default:
                buildDefaultLayout(pSource);
        }
    }

    private void buildWideLayout(Properties pSource)
    {
        ConfigButton installButton = new ConfigButton(5, pSource, flipped);
        PropertyTextField browseField = new PropertyTextField(6, pSource);
        PropertyTextField manualField = new PropertyTextField(9, pSource);
        PropertyTextField infoField = new PropertyTextField(10, pSource);

        installButton.setSize(200,20);
        browseField.setSize(120, 20);
        manualField.setSize(120, 20);
        infoField.setSize(120, 20);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.insets = new Insets(15, 15, 15, 15);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(browseField,gbc);
        }
        else
        {
            add(installButton,gbc);
        }

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(15, 15, 15, 15);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(manualField,gbc);
        }
        else
        {
            add(infoField,gbc);
        }

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(15, 15, 15, 15);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 2;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(infoField, gbc);
        }
        else
        {
            add(manualField, gbc);
        }



        gbc = new GridBagConstraints();
        gbc.insets = new Insets(15, 15, 15, 15);
        gbc.gridy = 0;
        gbc.gridx = 3;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(installButton,gbc);
        }
        else
        {
            add(browseField,gbc);
        }

        // Set up our controller group
        ComponentGroup group = new ComponentGroup();
        group.addMember(installButton);
        group.addMember(browseField);
        group.addMember(manualField);
        group.addMember(infoField);

        //Register the group
        ComponentRegistry.getInstance().register(group);
        ComponentRegistry.getInstance().refresh();
    }

    private void buildCompactLayout(Properties pSource)
    {
        ConfigButton installButton = new ConfigButton(0, pSource, flipped);
        ConfigButton browseButton = new ConfigButton(1, pSource, flipped);

        installButton.setSize(200,20);
        browseButton.setSize(200, 20);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.insets = new Insets(15, 15, 15, 15);
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(installButton,gbc);
        }
        else
        {
            add(browseButton,gbc);
        }

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(15, 15, 15, 15);
        gbc.gridy = 0;
        gbc.gridx = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(browseButton,gbc);
        }
        else
        {
            add(installButton,gbc);
        }

        // Set up our controller group
        ComponentGroup group = new ComponentGroup();
        group.addMember(installButton);
        group.addMember(browseButton);

        //Register the group
        ComponentRegistry.getInstance().register(group);
        ComponentRegistry.getInstance().refresh();
    }

    private void buildDefaultLayout(Properties pSource)
    {
        ButtonBase installButton = new ConfigButton(0, pSource, flipped);
        ButtonBase browseButton = new ConfigButton(2, pSource, flipped);
        ButtonBase manualButton = new ConfigButton(3, pSource, flipped);

        installButton.setSize(240,20);
        browseButton.setSize(240, 20);
        manualButton.setSize(240, 20);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();


        gbc = new GridBagConstraints();
            gbc.insets = new Insets(gap, gap, gap, gap);
            gbc.gridy = 0;
            gbc.gridx = 0;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.CENTER;

            String imgStr = pSource.getProperty(logoKey);
            byte[] imgBytes = source.decodeBytes(imgStr);
            Image logoImage = Toolkit.getDefaultToolkit().createImage(imgBytes);
        logo = new ImageLabel(logoImage);


        gbc = new GridBagConstraints();
        gbc.insets = new Insets(gap, gap, gap, gap);
        gbc.gridy = 0;
        gbc.gridx = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(installButton,gbc);
        }
        else
        {
            add(manualButton,gbc);
        }

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(gap, gap, gap, gap);
        gbc.gridy = 0;
        gbc.gridx = 2;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        add(browseButton,gbc);


        gbc = new GridBagConstraints();
        gbc.insets = new Insets(gap, gap, gap, gap);
        gbc.gridy = 0;
        gbc.gridx = 3;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        if (flipped)
        {
            add(manualButton,gbc);
        }
        else
        {
            add(installButton,gbc);
        }

        this.validate();

        // Set up our controller group
        ComponentGroup group = new ComponentGroup();
        group.addMember(installButton);
        group.addMember(browseButton);
        group.addMember(manualButton);

        //Register the group
        ComponentRegistry.getInstance().register(group);
        ComponentRegistry.getInstance().refresh();
    }

    private static String[] keys;
static {
    String[] k = new String[2];
    k[0] = decode("\u0011\u001dD\u000f\u000b\u0009");
    k[1] = decode("\u0011\u0013Z\u000f");
    keys = k;
}

    // Reverses the XOR masking of a stored key
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int pos = 0; pos < chars.length; pos++)
        {
            int mask;
            switch (pos % 5)
            {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 126;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        return new String(chars).intern();
    }

}
