package app.quest.dwarfcannon;

import net.runelite.api.Client;

public interface Link {
    Link getParent();

    void setParent(Link link);

    String getLabel();

    void setLabel(String label);

    String getText();

    void setText(String text);

    String getTitle();

    boolean isEnabled();

    boolean matches(Client client);
}
