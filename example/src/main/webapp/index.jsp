<% response.sendRedirect("frameCode.do"); %>
