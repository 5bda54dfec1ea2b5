<html>
<head><title>Application reinitialised</title></head>
<body>
<h1>The application was reinitialised.</h1>
</body>
</html>
