package th.co.melneren.standard.web.base.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import th.co.melneren.standard.web.base.tools.CSTD9999CommonWebTools;

/**
 * This class is for buttons which do not need the security handling.
 * For instance Cancel Button, Add button etc.
 */
public class CSTD9999NonSecuredButtonTagLib  extends BodyTagSupport {

        private String _imagelink = null;
        private String _onclick = null;
        private String _alt = null;
        private String _tabindex = null;
        private String _buttonID = null;

        /**
         *  To set the property which can be accesible using javascript
         *  @param value
         *  @return void
         */
        public void setButtonid(String value){
                _buttonID = value;
        }

        /**
         *  To get the property which can be accesible using javascript
         *  @return String
         */
        public String getButtonid(){
                return _buttonID;
        }

        /**
         *  To set the tabindex
         *  @param value
         *  @return void
         */
        public void setTabindex(String value) {
                _tabindex = value;
        }

        /**
         *  To get the Tabindex
         *  @return String
         */
        public String getTabindex() {
                return _tabindex;
        }

        /**
         *  To set the Alt. This supports resource bundle
         *  @param value
         *  @return void
         */
        public void setAlt(String value) {
                _alt = value;
        }

        /**
         *  To get the Alt.
         *  @return String
         */
        public String getAlt() {
                return _alt;
        }

        /**
         *  To set the onclick event
         *  @param value
         *  @return void
         */
        public void setOnclick(String value) {
                _onclick = value;
        }

        /**
         *  To get the onclick event
         *  @return String
         */
        public String getOnclick() {
                return _onclick;
        }

        /**
         * To set the imagelink
         */
        public void setImagelink(String value) {
                _imagelink = value;
        }

        /**
         * To get the imagelink
         */
        public String getImagelink() {
                return _imagelink;
        }

        /**
         * Start Tag
         * Writes the anchor element with the button image
         * @return int
         */
        public int doStartTag() {
                try {
                        JspWriter out = pageContext.getOut();
                        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();

                        if (_alt == null){
                                _alt = "";
                        } else {
                                _alt = CSTD9999CommonWebTools.getStrutsResourceString(request, _alt);
                        }

                        if (_imagelink == null){
                                _imagelink = "";
                        } else {
                                _imagelink = CSTD9999CommonWebTools.getStrutsResourceString(request, _imagelink);
                        }


                        if (_tabindex == null){
                                _tabindex = "";
                        }

                        if (_buttonID == null){
                                _buttonID = "";
                        }


                        out.println("<a href=\"#\" tabindex=\""+ _tabindex +"\" onclick=\""+ _onclick +"\" name=\""+ _buttonID +"\">"+
                                        "<img src=\""+ _imagelink +"\" style=\"border=0\" alt=\""+ _alt +"\">"+
                                        "</a>");
                } catch(IOException ioe) {
                        System.out.println("Error in CSCD0021Button Tag: " + ioe);
                }
                return SKIP_BODY;
        }
}
