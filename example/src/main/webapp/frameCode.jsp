<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://www.melneren.co.th/tags/aa9" prefix="aa9" %>
<html:html>
<head>
<title>Frame codes</title>
<style>.Body_TableRow1 { background: #ffffff } .Body_TableRow2 { background: #e8eef8 } .message { color: #a00000 }</style>
<script>
function doAction(action, row) {
  var form = document.getElementById('frmMaster');
  form.stFormAction.value = action;
  if (row != null) form.intActiveRow.value = row;
  form.submit();
}
</script>
</head>
<body>
<h3>Frame codes</h3>
<html:messages id="msg" message="true"><div class="message"><bean:write name="msg"/></div></html:messages>
<html:errors/>
<html:form action="/frameCode" styleId="frmMaster">
  <html:hidden property="stFormAction"/>
  <aa9:template/>
  Code <html:text property="searchCode" size="10"/>
  <input type="button" id="btnSearch" value="Search" onclick="document.getElementById('intPage').value = 1; doAction('SEARCH')">
  <input type="button" id="btnAdd" value="Add" onclick="doAction('ADD')">
  <input type="button" id="btnClear" value="Clear" onclick="doAction('CLEAR')">

  <logic:equal name="frmMaster" property="stFormAction" value="ADD">
    <p>New code <html:text property="code" size="10"/> prefix <html:text property="prefix" size="10"/>
    <input type="button" id="btnSave" value="Save" onclick="doAction('SAVE_ADD')">
    <input type="button" id="btnCancel" value="Cancel" onclick="doAction('CANCEL')"></p>
  </logic:equal>
  <logic:equal name="frmMaster" property="stFormAction" value="EDIT">
    <p>Code <html:text property="code" size="10" readonly="true"/> prefix <html:text property="prefix" size="10"/>
    <html:hidden property="rowId"/><html:hidden property="modifiedBy"/><html:hidden property="modifiedDt"/>
    <input type="button" id="btnSave" value="Save" onclick="doAction('SAVE_EDIT')">
    <input type="button" id="btnCancel" value="Cancel" onclick="doAction('CANCEL')"></p>
  </logic:equal>

  <table border="1" cellspacing="0" cellpadding="3">
    <tr><th>Code</th><th>Prefix</th><th>Updated by</th><th>Updated at</th><th></th></tr>
    <logic:iterate id="row" name="frmMaster" property="rows" indexId="i">
      <aa9:row>
        <td><bean:write name="row" property="code"/></td>
        <td><bean:write name="row" property="prefix"/></td>
        <td><bean:write name="row" property="updateBy"/></td>
        <td><bean:write name="row" property="updateDate"/></td>
        <td><a href="#" onclick="doAction('EDIT', <%= i %>)">Edit</a> <a href="#" onclick="doAction('DELETE', <%= i %>)">Delete</a></td>
      </aa9:row>
    </logic:iterate>
  </table>
  <aa9:paging formName="frmMaster"/>
</html:form>
</body>
</html:html>
