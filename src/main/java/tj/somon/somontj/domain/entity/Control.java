package tj.somon.somontj.domain.entity;

import java.io.Serializable;

/** An action offered on one of the user's adverts (edit, raise, remove, ...) and whether to show it. */
public class Control implements Serializable {
    public String name;
    public String action;
    public String info;
    public String popupMessage;
    public boolean show;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getPopupMessage() { return popupMessage; }
    public void setPopupMessage(String popupMessage) { this.popupMessage = popupMessage; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
}
