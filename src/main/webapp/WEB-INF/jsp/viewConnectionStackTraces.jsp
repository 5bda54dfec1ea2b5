<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Connection stack traces</title></head>
<body>
<h1>Connection stack traces</h1>
<pre><bean:write name="stacktrace" scope="request"/></pre>
</body>
</html>
