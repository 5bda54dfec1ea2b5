<html>
<head><title>Application not reinitialised</title></head>
<body>
<h1>The application could not be reinitialised: see the log.</h1>
</body>
</html>
