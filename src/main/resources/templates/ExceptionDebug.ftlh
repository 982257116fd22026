<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统异常</title></head>
<body><pre>${ex}</pre></body>
</html>
